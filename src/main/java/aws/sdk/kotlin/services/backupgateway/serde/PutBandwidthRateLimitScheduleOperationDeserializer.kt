/*
 * Turns the HTTP result of PutBandwidthRateLimitSchedule into either a response object or a thrown
 * exception. `deserialize` checks the status first. A non-success status goes to
 * `throwPutBandwidthRateLimitScheduleError`, which returns `Nothing` and so always throws. A
 * success status parses the optional CBOR payload into a response builder. The error path decodes
 * the rpcv2Cbor error envelope and picks a specific exception deserializer by error code. It
 * attaches response metadata to every exception it throws, including the fallback ones.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.BackupGatewayException
import aws.sdk.kotlin.services.backupgateway.model.PutBandwidthRateLimitScheduleResponse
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

internal class PutBandwidthRateLimitScheduleOperationDeserializer : HttpDeserializer.NonStreaming<PutBandwidthRateLimitScheduleResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): PutBandwidthRateLimitScheduleResponse {
        // Because the error function returns `Nothing`, the code below runs only for success
        // statuses.
        if (!call.response.status.isSuccess()) { throwPutBandwidthRateLimitScheduleError(context, call, payload) }
        val builder = PutBandwidthRateLimitScheduleResponse.Builder()
        // A null payload skips body parsing, leaving the builder with `gatewayArn` unset.
        payload?.also {
            deserializePutBandwidthRateLimitScheduleOperationBody(builder, it)
        }

        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Fills the caller's builder instead of returning a value. Only the `GatewayArn` key is read; any
 * other key's value is skipped.
 */
internal fun deserializePutBandwidthRateLimitScheduleOperationBody(builder: PutBandwidthRateLimitScheduleResponse.Builder, payload: ByteArray) {
    val deserializer = CborDeserializer(payload)
    val GATEWAYARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("GatewayArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("PutBandwidthRateLimitScheduleResponse"))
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

internal fun throwPutBandwidthRateLimitScheduleError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // A copy of the call whose response is rebuilt with the payload bytes. The per-error
    // deserializers and `setAseErrorMetadata` all receive this copy, so every error branch works
    // from the same body.
    val wrappedCall = call.copy(response = call.response.withPayload(payload))
    val errorDetails = try {
        RpcV2CborErrorDeserializer.deserialize(payload)
    } catch (ex: Exception) {
        // If the error envelope itself cannot be decoded, the cause is wrapped in a generic
        // exception. Metadata is attached with null error details, since none were parsed.
        throw BackupGatewayException("Failed to parse response as 'rpcv2Cbor' error", ex).also {
            // inject additional ase metadata
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }
    // Matching is an exact string comparison on the code. For example, `"ValidationException"` is
    // handled by `ValidationExceptionDeserializer`. Any other code, including an unrecognised one,
    // falls through to a generic `BackupGatewayException` carrying the server's message.
    when (errorDetails.code) {
        "ThrottlingException" -> throw ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload).also { setAseErrorMetadata(it, wrappedCall.response, errorDetails) }
        "InternalServerException" -> throw InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload).also { setAseErrorMetadata(it, wrappedCall.response, errorDetails) }
        "ValidationException" -> throw ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload).also { setAseErrorMetadata(it, wrappedCall.response, errorDetails) }
        "ResourceNotFoundException" -> throw ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload).also { setAseErrorMetadata(it, wrappedCall.response, errorDetails) }
        else -> throw BackupGatewayException(errorDetails.message).also {
            // Even the fallback exception receives the parsed error details and response metadata,
            // the same as the specific branches.
            setAseErrorMetadata(it, wrappedCall.response, errorDetails)
        }
    }
}
