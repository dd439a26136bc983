package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.UpdateHypervisorResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Builds an UpdateHypervisor response; a non-success status throws through the error helper, and a
 * null payload leaves the builder at defaults.
 */
internal class UpdateHypervisorOperationDeserializer : HttpDeserializer.NonStreaming<UpdateHypervisorResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateHypervisorResponse {
        val response = call.response
        if (!response.status.isSuccess()) throwUpdateHypervisorError(context, call, payload)

        val builder = UpdateHypervisorResponse.Builder()

        if (payload != null) deserializeUpdateHypervisorOperationBody(builder, payload)

        builder.correctErrors()
        return builder.build()
    }
}
