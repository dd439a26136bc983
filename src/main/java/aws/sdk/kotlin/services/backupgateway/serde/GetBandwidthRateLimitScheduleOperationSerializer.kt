package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.GetBandwidthRateLimitScheduleRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetBandwidthRateLimitScheduleOperationSerializer : HttpSerializer.NonStreaming<GetBandwidthRateLimitScheduleRequest> {
    override fun serialize(context: ExecutionContext, input: GetBandwidthRateLimitScheduleRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()

        builder.method = HttpMethod.POST
        // Every call is a POST, and the operation name is carried in the path. The body holds only
        // the input fields.
        builder.url.path.encoded = "/service/BackupOnPremises_v20210101/operation/GetBandwidthRateLimitSchedule"
        builder.body = serializeGetBandwidthRateLimitScheduleOperationBody(context, input)
        // setMissing only fills in the CBOR content type when nothing earlier set one. An existing
        // Content-Type is kept.
        builder.headers.setMissing("Content-Type", "application/cbor")

        return builder
    }
}
