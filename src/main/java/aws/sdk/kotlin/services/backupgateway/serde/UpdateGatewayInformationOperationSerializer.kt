package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.UpdateGatewayInformationRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Serializes UpdateGatewayInformation as a CBOR POST to a fixed path; every input field travels in
 * the body.
 */
internal class UpdateGatewayInformationOperationSerializer : HttpSerializer.NonStreaming<UpdateGatewayInformationRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateGatewayInformationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/service/BackupOnPremises_v20210101/operation/UpdateGatewayInformation"
        builder.body = serializeUpdateGatewayInformationOperationBody(context, input)
        // setMissing keeps a Content-Type that is already set and only fills in CBOR when none is.
        builder.headers.setMissing("Content-Type", "application/cbor")
        return builder
    }
}
