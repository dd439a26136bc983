package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.UpdateHypervisorRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Sends a POST with a CBOR body to a fixed operation path. No request member goes into the path,
 * query or headers.
 */
class UpdateHypervisorOperationSerializer : HttpSerializer.NonStreaming<UpdateHypervisorRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateHypervisorRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/service/BackupOnPremises_v20210101/operation/UpdateHypervisor"
        builder.body = serializeUpdateHypervisorOperationBody(context, input)
        // setMissing does not overwrite a Content-Type that is already present.
        builder.headers.setMissing("Content-Type", "application/cbor")
        return builder
    }
}
