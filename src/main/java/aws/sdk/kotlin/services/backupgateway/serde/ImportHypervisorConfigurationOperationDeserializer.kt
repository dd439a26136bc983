/*
 * Turns the HTTP reply of the ImportHypervisorConfiguration call into a response object, or into a
 * thrown exception when the status is not a success. The public deserializer checks the status
 * first; on failure control goes to the error function, which never returns, and on success the
 * CBOR body is read into a response builder. The error path parses the error body once to get a
 * code, then hands a copy of the call to the matching per-error deserializer, such as the
 * InternalServerException one. The body reader keeps only the HypervisorArn field and skips every
 * other key.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.BackupGatewayException
import aws.sdk.kotlin.services.backupgateway.model.ImportHypervisorConfigurationResponse
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.rpcv2.cbor.RpcV2CborErrorDeserializer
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

internal class ImportHypervisorConfigurationOperationDeserializer : HttpDeserializer.NonStreaming<ImportHypervisorConfigurationResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ImportHypervisorConfigurationResponse {
        // Any non-success status, for example 400 or 500, goes to the error function, which
        // returns Nothing, so the builder below is only reached on success.
        if (!call.response.status.isSuccess()) throwImportHypervisorConfigurationError(context, call, payload)
        val builder = ImportHypervisorConfigurationResponse.Builder()
        // With a null payload nothing is read and the response is built with no fields set.
        if (payload != null) deserializeImportHypervisorConfigurationOperationBody(builder, payload)
        builder.correctErrors()
        return builder.build()
    }
}

private fun throwImportHypervisorConfigurationError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Rebuilds the response around the already-read payload bytes and copies the call with it, so
    // the per-error deserializers and the metadata step see the same body.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the body cannot be parsed as an RPC v2 CBOR error, a generic service exception carrying
    // the parse failure as its cause is thrown, with null error details.
    val errorDetails = try {
        RpcV2CborErrorDeserializer.deserialize(payload)
    } catch (ex: Exception) {
        throw BackupGatewayException("Failed to parse response as 'rpcv2Cbor' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }

    // Map the modeled error code to its exception type; anything else becomes a generic service exception
    val ex = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> BackupGatewayException(errorDetails.message)
    }

    // Runs for whichever exception was chosen, the generic fallback included, so each thrown error
    // carries the response and the parsed details.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

private fun deserializeImportHypervisorConfigurationOperationBody(builder: ImportHypervisorConfigurationResponse.Builder, payload: ByteArray) {
    val deserializer = CborDeserializer(payload)
    // Descriptors are rebuilt on every call, and HypervisorArn is the only field the response
    // reader knows.
    val ImportHypervisorConfigurationResponseHypervisorArnDescriptor = SdkFieldDescriptor(SerialKind.String, CborSerialName("HypervisorArn"))
    val ImportHypervisorConfigurationResponseDocumentDescriptor = SdkObjectDescriptor.build {
        trait(CborSerialName("ImportHypervisorConfigurationResponse"))
        field(ImportHypervisorConfigurationResponseHypervisorArnDescriptor)
    }

    deserializer.deserializeStruct(ImportHypervisorConfigurationResponseDocumentDescriptor) {
        loop@while(true) {
            // findNextFieldIndex gives the index of the next known field, null when the map ends,
            // or another value for a key the descriptor lacks, which is then skipped so extra keys
            // do not fail parsing.
            when (findNextFieldIndex()) {
                ImportHypervisorConfigurationResponseHypervisorArnDescriptor.index -> builder.hypervisorArn = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
