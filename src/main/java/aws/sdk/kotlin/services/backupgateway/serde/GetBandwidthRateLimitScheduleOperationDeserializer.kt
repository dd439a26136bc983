package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.GetBandwidthRateLimitScheduleResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetBandwidthRateLimitScheduleOperationDeserializer : HttpDeserializer.NonStreaming<GetBandwidthRateLimitScheduleResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetBandwidthRateLimitScheduleResponse {
        // A non-success status goes to the error path before any body parsing.
        if (!call.response.status.isSuccess()) throwGetBandwidthRateLimitScheduleError(context, call, payload)
        val builder = GetBandwidthRateLimitScheduleResponse.Builder()
        // With a null payload, nothing is parsed and the response is built from an empty builder.
        if (payload != null) {
            deserializeGetBandwidthRateLimitScheduleOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
