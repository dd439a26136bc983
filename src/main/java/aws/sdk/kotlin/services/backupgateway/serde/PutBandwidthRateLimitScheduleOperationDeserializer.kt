package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.PutBandwidthRateLimitScheduleResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class PutBandwidthRateLimitScheduleOperationDeserializer : HttpDeserializer.NonStreaming<PutBandwidthRateLimitScheduleResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): PutBandwidthRateLimitScheduleResponse {
        // Non-success statuses never reach body parsing; the error function returns Nothing, so it
        // always throws.
        if (!call.response.status.isSuccess()) { throwPutBandwidthRateLimitScheduleError(context, call, payload) }
        val builder = PutBandwidthRateLimitScheduleResponse.Builder()
        // A null payload still yields a response, with no fields set from a body.
        payload?.also {
            deserializePutBandwidthRateLimitScheduleOperationBody(builder, it)
        }

        builder.correctErrors()
        return builder.build()
    }
}
