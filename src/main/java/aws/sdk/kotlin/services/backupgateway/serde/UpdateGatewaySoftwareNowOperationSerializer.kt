package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.UpdateGatewaySoftwareNowRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Serializes UpdateGatewaySoftwareNow as a CBOR POST to a fixed path; the gateway ARN goes in the
 * body, not the URL.
 */
internal class UpdateGatewaySoftwareNowOperationSerializer : HttpSerializer.NonStreaming<UpdateGatewaySoftwareNowRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateGatewaySoftwareNowRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/service/BackupOnPremises_v20210101/operation/UpdateGatewaySoftwareNow"
        builder.body = serializeUpdateGatewaySoftwareNowOperationBody(context, input)
        // setMissing leaves an existing Content-Type unchanged and adds CBOR only when it is
        // absent.
        builder.headers.setMissing("Content-Type", "application/cbor")
        return builder
    }
}
