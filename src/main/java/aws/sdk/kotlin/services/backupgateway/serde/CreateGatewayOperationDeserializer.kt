/*
 * Converts a gateway creation response into its model or throws the matching service exception. A
 * non-success status sends the call to the error thrower. Otherwise the CBOR body, if present,
 * fills a Builder that is repaired and built. The thrower decodes the error code, lets the
 * specific error deserializer read the same payload, attaches metadata and throws.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.BackupGatewayException
import aws.sdk.kotlin.services.backupgateway.model.CreateGatewayResponse
import aws.smithy.kotlin.runtime.awsprotocol.rpcv2.cbor.RpcV2CborErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeStruct

internal class CreateGatewayOperationDeserializer : HttpDeserializer.NonStreaming<CreateGatewayResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateGatewayResponse {
        // Failed statuses stop here because the thrower never returns, so the body reader only
        // sees success payloads.
        if (!call.response.status.isSuccess()) throwCreateGatewayError(context, call, payload)
        val builder = CreateGatewayResponse.Builder()
        // Without a payload, gatewayArn simply stays null.
        if (payload != null) deserializeCreateGatewayOperationBody(builder, payload)
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwCreateGatewayError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The response is rebuilt with the payload attached, and the call copied around it, so later
    // readers get the bytes already in hand.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // A body that is not a readable CBOR error becomes a generic BackupGatewayException, with the
    // parse failure as its cause and metadata but no error details.
    val errorDetails = try {
        RpcV2CborErrorDeserializer.deserialize(payload)
    } catch (ex: Exception) {
        throw BackupGatewayException("Failed to parse response as 'rpcv2Cbor' error", ex)
            .also { setAseErrorMetadata(it, wrappedCall.response, null) }
    }

    // Each known code has its own deserializer; any other code, including an empty one, falls back
    // to a generic exception with the server message. E.g. ThrottlingException yields a
    // ThrottlingException.
    val ex = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> BackupGatewayException(errorDetails.message)
    }

    // Attaches the response and parsed details to whichever exception was chosen before it is
    // raised.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Fills gatewayArn from the GatewayArn key of the CBOR map; any other key is skipped instead of
 * failing.
 */
internal fun deserializeCreateGatewayOperationBody(builder: CreateGatewayResponse.Builder, payload: ByteArray) {
    val deserializer = CborDeserializer(payload)
    val GATEWAYARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("GatewayArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("CreateGatewayResponse"))
        field(GATEWAYARN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                GATEWAYARN_DESCRIPTOR.index -> builder.gatewayArn = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
