/*
 * Builds the HTTP request for PutBandwidthRateLimitSchedule: a POST to a fixed operation path with
 * a CBOR body. `serialize` sets the method and path, delegates the body to
 * `serializePutBandwidthRateLimitScheduleOperationBody`, and then sets the content type if none is
 * present. The body is a map holding an array of interval documents and the gateway ARN. Each
 * interval is encoded by `serializeBandwidthRateLimitIntervalDocument` into the same serializer.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.PutBandwidthRateLimitScheduleRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.cbor.CborSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class PutBandwidthRateLimitScheduleOperationSerializer : HttpSerializer.NonStreaming<PutBandwidthRateLimitScheduleRequest> {
    override fun serialize(context: ExecutionContext, input: PutBandwidthRateLimitScheduleRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/service/BackupOnPremises_v20210101/operation/PutBandwidthRateLimitSchedule"
        }
        builder.body = serializePutBandwidthRateLimitScheduleOperationBody(context, input)
        // `setMissing` keeps any Content-Type header already on the builder; otherwise the CBOR
        // media type is used.
        builder.headers.setMissing("Content-Type", "application/cbor")
        return builder
    }
}

internal fun serializePutBandwidthRateLimitScheduleOperationBody(context: ExecutionContext, input: PutBandwidthRateLimitScheduleRequest): HttpBody {
    val serializer = CborSerializer()
    // Declared as a list kind, so the value under this key is written as a CBOR array, not a map.
    val BANDWIDTHRATELIMITINTERVALS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, CborSerialName("BandwidthRateLimitIntervals"))
    val GATEWAYARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("GatewayArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("PutBandwidthRateLimitScheduleRequest"))
        field(BANDWIDTHRATELIMITINTERVALS_DESCRIPTOR)
        field(GATEWAYARN_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Unlike optional fields, the list is written without a null check. An empty list
        // therefore appears as an empty array rather than being omitted.
        listField(BANDWIDTHRATELIMITINTERVALS_DESCRIPTOR) {
            for (el0 in input.bandwidthRateLimitIntervals) {
                // `asSdkSerializable` pairs each element with its document serializer so it writes
                // into this same CBOR stream. Elements keep their input order; for example, three
                // intervals become a three-item array in that order.
                serializeSdkSerializable(asSdkSerializable(el0, ::serializeBandwidthRateLimitIntervalDocument))
            }
        }
        // Written unconditionally: the ARN is read straight from the input with no null check, so
        // it is always present in the map.
        field(GATEWAYARN_DESCRIPTOR, input.gatewayArn)
    }
    return serializer.toHttpBody()
}
