package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.ListVirtualMachinesRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Sends every ListVirtualMachines call as a POST to one fixed path; the request values travel only
 * in the body.
 */
internal class ListVirtualMachinesOperationSerializer : HttpSerializer.NonStreaming<ListVirtualMachinesRequest> {
    override fun serialize(context: ExecutionContext, input: ListVirtualMachinesRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/service/BackupOnPremises_v20210101/operation/ListVirtualMachines"
        }
        builder.body = serializeListVirtualMachinesOperationBody(context, input)
        // Only sets the CBOR type when no Content-Type is already present, so a value set earlier
        // is kept.
        builder.headers.setMissing("Content-Type", "application/cbor")
        return builder
    }
}
