/*
 * Turns an rpcv2Cbor HTTP response for GetBandwidthRateLimitSchedule into either a response object
 * or a thrown exception. deserialize first checks the status. A failed status goes to
 * throwGetBandwidthRateLimitScheduleError, which returns Nothing and so never comes back. On
 * success, deserializeGetBandwidthRateLimitScheduleOperationBody reads the CBOR body, when
 * present, into the builder, which is then corrected and built. The error path parses the error
 * code and picks one of four exception deserializers, falling back to a generic
 * BackupGatewayException.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.BackupGatewayException
import aws.sdk.kotlin.services.backupgateway.model.BandwidthRateLimitInterval
import aws.sdk.kotlin.services.backupgateway.model.GetBandwidthRateLimitScheduleResponse
import aws.smithy.kotlin.runtime.awsprotocol.rpcv2.cbor.RpcV2CborErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct

internal class GetBandwidthRateLimitScheduleOperationDeserializer : HttpDeserializer.NonStreaming<GetBandwidthRateLimitScheduleResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetBandwidthRateLimitScheduleResponse {
        if (!call.response.status.isSuccess()) throwGetBandwidthRateLimitScheduleError(context, call, payload)
        val builder = GetBandwidthRateLimitScheduleResponse.Builder()
        // A null payload skips body decoding, leaving both fields unset before correctErrors and
        // build.
        if (payload != null) {
            deserializeGetBandwidthRateLimitScheduleOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwGetBandwidthRateLimitScheduleError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload is reattached to a copy of the call so that each exception deserializer and the
    // metadata step read the same bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val parsedErrorDetails = try {
        RpcV2CborErrorDeserializer.deserialize(payload)
    } catch (ex: Exception) {
        // A body that is not a parseable CBOR error still throws, keeping the parse failure as the
        // cause. Metadata is set with null details because no code was recovered.
        throw BackupGatewayException("Failed to parse response as 'rpcv2Cbor' error", ex).apply { setAseErrorMetadata(this, wrappedCall.response, null) }
    }

    // Each matching branch throws, so control reaches the line after the when only for codes
    // outside these four, such as an empty or unlisted code.
    when (parsedErrorDetails.code) {
        "ThrottlingException" -> throw ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload).apply { setAseErrorMetadata(this, wrappedCall.response, parsedErrorDetails) }
        "InternalServerException" -> throw InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload).apply { setAseErrorMetadata(this, wrappedCall.response, parsedErrorDetails) }
        "ValidationException" -> throw ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload).apply { setAseErrorMetadata(this, wrappedCall.response, parsedErrorDetails) }
        "ResourceNotFoundException" -> throw ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload).apply { setAseErrorMetadata(this, wrappedCall.response, parsedErrorDetails) }
    }

    throw BackupGatewayException(parsedErrorDetails.message).apply { setAseErrorMetadata(this, wrappedCall.response, parsedErrorDetails) }
}

internal fun deserializeGetBandwidthRateLimitScheduleOperationBody(builder: GetBandwidthRateLimitScheduleResponse.Builder, payload: ByteArray) {
    // This is a fresh CBOR reader over the whole payload, and the nested list and element readers
    // below all share it.
    val deserializer = aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer(payload)
    val OBJ_DESCRIPTOR_BANDWIDTHRATELIMITINTERVALS_DESCRIPTOR = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.List, aws.smithy.kotlin.runtime.serde.cbor.CborSerialName("BandwidthRateLimitIntervals"))
    val OBJ_DESCRIPTOR_GATEWAYARN_DESCRIPTOR = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.String, aws.smithy.kotlin.runtime.serde.cbor.CborSerialName("GatewayArn"))
    val OBJ_DESCRIPTOR = aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor.build {
        trait(aws.smithy.kotlin.runtime.serde.cbor.CborSerialName("GetBandwidthRateLimitScheduleResponse"))
        field(OBJ_DESCRIPTOR_BANDWIDTHRATELIMITINTERVALS_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_GATEWAYARN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // Each element is decoded as a BandwidthRateLimitInterval struct from the same
                // reader. An empty CBOR array yields an empty list rather than null.
                OBJ_DESCRIPTOR_BANDWIDTHRATELIMITINTERVALS_DESCRIPTOR.index -> builder.bandwidthRateLimitIntervals = deserializer.deserializeList(OBJ_DESCRIPTOR_BANDWIDTHRATELIMITINTERVALS_DESCRIPTOR) {
                    val col0 = mutableListOf<BandwidthRateLimitInterval>()
                    loop@ while (hasNextElement()) {
                        // A null element is rejected rather than dropped. For an array holding one
                        // interval and then a null, the second step throws
                        // DeserializationException and no list is assigned.
                        val el0 = if (nextHasValue()) {
                            deserializeBandwidthRateLimitIntervalDocument(deserializer)
                        } else {
                            throw aws.smithy.kotlin.runtime.serde.DeserializationException("Invalid server response, missing required field from 'BandwidthRateLimitIntervals'.")
                        }
                        col0.add(el0)
                    }
                    col0
                }
                OBJ_DESCRIPTOR_GATEWAYARN_DESCRIPTOR.index -> builder.gatewayArn = deserializeString()
                // Null ends the response map, and unregistered keys are skipped so that extra
                // fields do not stop decoding.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
