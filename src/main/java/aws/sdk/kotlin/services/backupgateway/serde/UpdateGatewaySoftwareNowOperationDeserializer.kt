package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.UpdateGatewaySoftwareNowResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Turns an UpdateGatewaySoftwareNow reply into a response, or throws on a non-success status.
 */
internal class UpdateGatewaySoftwareNowOperationDeserializer : HttpDeserializer.NonStreaming<UpdateGatewaySoftwareNowResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateGatewaySoftwareNowResponse {
        val response = call.response
        // The error helper returns Nothing, so a failed status never reaches the builder.
        if (!response.status.isSuccess()) throwUpdateGatewaySoftwareNowError(context, call, payload)

        val builder = UpdateGatewaySoftwareNowResponse.Builder()

        // With no payload, the builder keeps its defaults.
        if (payload != null) deserializeUpdateGatewaySoftwareNowOperationBody(builder, payload)

        builder.correctErrors()
        return builder.build()
    }
}
