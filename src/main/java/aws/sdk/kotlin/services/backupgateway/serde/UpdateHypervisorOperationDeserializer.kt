/*
 * Turns an UpdateHypervisor HTTP response into an UpdateHypervisorResponse or a thrown exception.
 * deserialize sends a non-success status to throwUpdateHypervisorError, which always throws. On
 * success, it hands a non-null payload to a builder extension that reads the HypervisorArn field
 * from the CBOR map. The error path parses rpcv2Cbor error details and maps six error codes to
 * modeled exception deserializers, falling back to BackupGatewayException.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.BackupGatewayException
import aws.sdk.kotlin.services.backupgateway.model.UpdateHypervisorResponse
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

internal class UpdateHypervisorOperationDeserializer : HttpDeserializer.NonStreaming<UpdateHypervisorResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateHypervisorResponse {
        val response = call.response
        if (!response.status.isSuccess()) throwUpdateHypervisorError(context, call, payload)

        val builder = UpdateHypervisorResponse.Builder()

        // With a null payload the body step is skipped, and hypervisorArn stays unset when
        // correctErrors() and build() run.
        if (payload != null) builder.deserializeUpdateHypervisorOperationBody(payload)

        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwUpdateHypervisorError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    // The modeled error deserializers and the parse-failure metadata both use this copy of the
    // call, whose response is the one rebuilt with the payload bytes by withPayload.
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RpcV2CborErrorDeserializer.deserialize(payload)
    } catch (ex: Exception) {
        // The CBOR payload was not able to be deserialized to determine errorDetails
        throw BackupGatewayException("Failed to parse response as 'rpcv2Cbor' error", ex)
            .also { setAseErrorMetadata(it, wrappedCall.response, null) }
    }

    // A code outside the six listed, or a missing one, produces a base BackupGatewayException that
    // carries only errorDetails.message.
    val ex = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> BackupGatewayException(errorDetails.message)
    }

    // Metadata is attached before the throw, so the parsed details and response travel with the
    // exception when it leaves this function.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * As an extension on the builder, this assigns hypervisorArn directly rather than through a
 * builder parameter.
 */
internal fun UpdateHypervisorResponse.Builder.deserializeUpdateHypervisorOperationBody(payload: ByteArray) {
    val deserializer = CborDeserializer(payload)
    val HYPERVISORARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("HypervisorArn"))
    val UPDATEHYPERVISORRESPONSE_RESPONSE_DOCUMENT_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("UpdateHypervisorResponse"))
        field(HYPERVISORARN_DESCRIPTOR)
    }
    deserializer.deserializeStruct(UPDATEHYPERVISORRESPONSE_RESPONSE_DOCUMENT_DESCRIPTOR) {
        loop@while (true) {
            // Keys other than HypervisorArn are passed over with skipValue. The loop ends when
            // findNextFieldIndex returns null at the end of the struct.
            when (findNextFieldIndex()) {
                HYPERVISORARN_DESCRIPTOR.index -> hypervisorArn = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
