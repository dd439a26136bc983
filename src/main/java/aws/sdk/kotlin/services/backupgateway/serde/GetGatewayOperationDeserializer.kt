package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.GetGatewayResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetGatewayOperationDeserializer : HttpDeserializer.NonStreaming<GetGatewayResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetGatewayResponse {
        // throwGetGatewayError returns Nothing, so a non-success status never reaches the builder
        // below.
        if (!call.response.status.isSuccess()) {
            throwGetGatewayError(context, call, payload)
        }

        val builder = GetGatewayResponse.Builder()
        // A success with no body leaves every field unset.
        if (payload != null) {
            deserializeGetGatewayOperationBody(builder, payload)
        }

        // correctErrors runs whether or not a body was parsed.
        builder.correctErrors()

        return builder.build()
    }
}
