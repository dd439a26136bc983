/*
 * Builds the HTTP request for the ListVirtualMachines call: a POST to a fixed operation path with
 * a CBOR-encoded body. `serialize` creates the request builder and sets the method and path. It
 * then hands the input to `serializeListVirtualMachinesOperationBody` for the body and sets the
 * content type last. The body function builds its field descriptors fresh on each call and writes
 * only the request fields that are non-null, so calls share no state.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.ListVirtualMachinesRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.cbor.CborSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class ListVirtualMachinesOperationSerializer : HttpSerializer.NonStreaming<ListVirtualMachinesRequest> {
    override fun serialize(context: ExecutionContext, input: ListVirtualMachinesRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        // The path never varies with the input; every request value travels in the body, not in
        // the URL or query string.
        builder.url {
            path.encoded = "/service/BackupOnPremises_v20210101/operation/ListVirtualMachines"
        }
        builder.body = serializeListVirtualMachinesOperationBody(context, input)
        // Set after the body, and `setMissing` leaves any Content-Type header already on the
        // builder in place rather than overwriting it.
        builder.headers.setMissing("Content-Type", "application/cbor")
        return builder
    }
}

internal fun serializeListVirtualMachinesOperationBody(context: ExecutionContext, input: ListVirtualMachinesRequest): HttpBody {
    val serializer = CborSerializer()
    // Each `CborSerialName` is the map key the value is written under, so these strings must match
    // the keys the service expects exactly.
    val HYPERVISORARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("HypervisorArn"))
    val MAXRESULTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, CborSerialName("MaxResults"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("NextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("ListVirtualMachinesRequest"))
        field(HYPERVISORARN_DESCRIPTOR)
        field(MAXRESULTS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Null properties are left out of the map entirely rather than written as CBOR null. For
        // example, a request with only `maxResults = 10` encodes as the one-entry map
        // `{"MaxResults": 10}`.
        input.hypervisorArn?.let { field(HYPERVISORARN_DESCRIPTOR, it) }
        input.maxResults?.let { field(MAXRESULTS_DESCRIPTOR, it) }
        input.nextToken?.let { field(NEXTTOKEN_DESCRIPTOR, it) }
    }

    // The struct block above has finished writing by this point, so the body holds the complete
    // encoded map.
    return serializer.toHttpBody()
}
