/*
 * Turns an UpdateGatewaySoftwareNow HTTP response into either a response object or a thrown
 * exception. deserialize checks the status first: a non-success status goes to
 * throwUpdateGatewaySoftwareNowError, which never returns. A success feeds the CBOR payload, when
 * there is one, to the body function that fills a response builder. On the error path, the code in
 * the rpcv2Cbor error details picks a modeled exception deserializer.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.BackupGatewayException
import aws.sdk.kotlin.services.backupgateway.model.UpdateGatewaySoftwareNowResponse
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

internal class UpdateGatewaySoftwareNowOperationDeserializer : HttpDeserializer.NonStreaming<UpdateGatewaySoftwareNowResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateGatewaySoftwareNowResponse {
        val response = call.response
        // Because the throw function returns Nothing, execution continues past this line only for
        // a success status.
        if (!response.status.isSuccess()) throwUpdateGatewaySoftwareNowError(context, call, payload)

        val builder = UpdateGatewaySoftwareNowResponse.Builder()

        // A null payload skips body parsing, so the builder is built with gatewayArn left unset.
        if (payload != null) deserializeUpdateGatewaySoftwareNowOperationBody(builder, payload)

        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwUpdateGatewaySoftwareNowError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    // wrappedCall pairs the original call with the payload-carrying response, and it is what the
    // modeled error deserializers receive.
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RpcV2CborErrorDeserializer.deserialize(payload)
    } catch (ex: Exception) {
        // If the payload cannot be read as CBOR error details, the parse failure becomes the cause
        // of a base BackupGatewayException, which carries response metadata but no error details.
        throw BackupGatewayException("Failed to parse response as 'rpcv2Cbor' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }

    // Map the error code to a modeled exception, otherwise fall back to the service base exception
    val ex = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> BackupGatewayException(errorDetails.message)
    }

    // Metadata from the response and the parsed details is attached to whichever exception was
    // chosen, including the fallback built from errorDetails.message.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeUpdateGatewaySoftwareNowOperationBody(builder: UpdateGatewaySoftwareNowResponse.Builder, payload: ByteArray) {
    val deserializer = CborDeserializer(payload)
    val GATEWAYARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("GatewayArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("UpdateGatewaySoftwareNowResponse"))
        field(GATEWAYARN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // findNextFieldIndex gives the index of the next known field and null once the struct
        // ends. Any other key reaches skipValue, so fields missing from the descriptor do not stop
        // parsing.
        loop@while (true) {
            when (findNextFieldIndex()) {
                GATEWAYARN_DESCRIPTOR.index -> builder.gatewayArn = deserializeString()

                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
