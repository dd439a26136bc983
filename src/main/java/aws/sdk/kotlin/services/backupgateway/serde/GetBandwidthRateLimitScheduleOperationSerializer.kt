/*
 * Builds the HTTP request for the GetBandwidthRateLimitSchedule call. The serializer class sets a
 * fixed POST path and the content type, then hands the body to the top-level function. That
 * function writes the request's single GatewayArn field as a CBOR map. Its descriptors are rebuilt
 * on every call and tie the struct and field to their CBOR key names.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.GetBandwidthRateLimitScheduleRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class GetBandwidthRateLimitScheduleOperationSerializer : HttpSerializer.NonStreaming<GetBandwidthRateLimitScheduleRequest> {
    override fun serialize(context: ExecutionContext, input: GetBandwidthRateLimitScheduleRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()

        builder.method = HttpMethod.POST
        // The path is pre-encoded and fixed, so the operation is chosen by the path and not by any
        // input field.
        builder.url.path.encoded = "/service/BackupOnPremises_v20210101/operation/GetBandwidthRateLimitSchedule"
        builder.body = serializeGetBandwidthRateLimitScheduleOperationBody(context, input)
        // setMissing keeps any Content-Type already on the builder, so only an unset header
        // becomes CBOR.
        builder.headers.setMissing("Content-Type", "application/cbor")

        return builder
    }
}

internal fun serializeGetBandwidthRateLimitScheduleOperationBody(context: ExecutionContext, input: GetBandwidthRateLimitScheduleRequest): HttpBody {
    val serializer = aws.smithy.kotlin.runtime.serde.cbor.CborSerializer()
    val OBJ_DESCRIPTOR_GATEWAYARN_DESCRIPTOR = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.String, aws.smithy.kotlin.runtime.serde.cbor.CborSerialName("GatewayArn"))
    val OBJ_DESCRIPTOR = aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor.build {
        trait(aws.smithy.kotlin.runtime.serde.cbor.CborSerialName("GetBandwidthRateLimitScheduleRequest"))
        field(OBJ_DESCRIPTOR_GATEWAYARN_DESCRIPTOR)
    }

    // Only gatewayArn is written, keyed by the name in its field descriptor.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        field(OBJ_DESCRIPTOR_GATEWAYARN_DESCRIPTOR, input.gatewayArn)
    }

    return serializer.toHttpBody()
}
