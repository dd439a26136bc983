/*
 * Turns the HTTP reply of the GetGateway call into a GetGatewayResponse or a thrown exception. The
 * deserializer class checks the status first. A non-success status goes to the error function,
 * which never returns. On success, the body function reads the CBOR body into a builder, which is
 * then built. For error replies, a code parsed from the payload picks the matching exception
 * deserializer.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.BackupGatewayException
import aws.sdk.kotlin.services.backupgateway.model.GetGatewayResponse
import aws.smithy.kotlin.runtime.awsprotocol.rpcv2.cbor.RpcV2CborErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.deserializeStruct

internal class GetGatewayOperationDeserializer : HttpDeserializer.NonStreaming<GetGatewayResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetGatewayResponse {
        if (!call.response.status.isSuccess()) {
            throwGetGatewayError(context, call, payload)
        }

        val builder = GetGatewayResponse.Builder()
        // A null payload leaves every builder field unset instead of failing; correctErrors and
        // build still run.
        if (payload != null) {
            deserializeGetGatewayOperationBody(builder, payload)
        }

        builder.correctErrors()

        return builder.build()
    }
}

internal fun throwGetGatewayError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The response is rebuilt around the already-read payload and the call copied with it, so
    // every exception deserializer and the metadata step see the same body.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the payload can't be parsed as an rpcv2Cbor error, a generic BackupGatewayException is
    // thrown with the parse failure as cause and no parsed details.
    val parsedErrorDetails = try {
        RpcV2CborErrorDeserializer.deserialize(payload)
    } catch (ex: Exception) {
        throw BackupGatewayException("Failed to parse response as 'rpcv2Cbor' error", ex).apply { setAseErrorMetadata(this, wrappedCall.response, null) }
    }

    // Only these four codes map to modeled exceptions, each built from the same payload and given
    // error metadata before being thrown.
    when (parsedErrorDetails.code) {
        "ThrottlingException" -> throw ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload).apply { setAseErrorMetadata(this, wrappedCall.response, parsedErrorDetails) }
        "InternalServerException" -> throw InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload).apply { setAseErrorMetadata(this, wrappedCall.response, parsedErrorDetails) }
        "ValidationException" -> throw ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload).apply { setAseErrorMetadata(this, wrappedCall.response, parsedErrorDetails) }
        "ResourceNotFoundException" -> throw ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload).apply { setAseErrorMetadata(this, wrappedCall.response, parsedErrorDetails) }
    }

    // Any unlisted code falls through to this generic exception carrying the parsed message.
    throw BackupGatewayException(parsedErrorDetails.message).apply { setAseErrorMetadata(this, wrappedCall.response, parsedErrorDetails) }
}

internal fun deserializeGetGatewayOperationBody(builder: GetGatewayResponse.Builder, payload: ByteArray) {
    val deserializer = aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer(payload)
    val OBJ_DESCRIPTOR_GATEWAY_DESCRIPTOR = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.Struct, aws.smithy.kotlin.runtime.serde.cbor.CborSerialName("Gateway"))
    val OBJ_DESCRIPTOR = aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor.build {
        trait(aws.smithy.kotlin.runtime.serde.cbor.CborSerialName("GetGatewayResponse"))
        field(OBJ_DESCRIPTOR_GATEWAY_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Fields are read until findNextFieldIndex returns null at the end of the map. Only
        // Gateway is stored, and unknown keys are skipped rather than failing.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                OBJ_DESCRIPTOR_GATEWAY_DESCRIPTOR.index -> builder.gateway = deserializeGatewayDetailsDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
