package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.ListVirtualMachinesRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.cbor.CborSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Encodes the request as one CBOR struct keyed by the CborSerialName of each member.
 */
internal fun serializeListVirtualMachinesOperationBody(context: ExecutionContext, input: ListVirtualMachinesRequest): HttpBody {
    val serializer = CborSerializer()
    val HYPERVISORARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("HypervisorArn"))
    val MAXRESULTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, CborSerialName("MaxResults"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("NextToken"))
    // The descriptors are rebuilt on every call, and each field() call registers one member of the
    // struct.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("ListVirtualMachinesRequest"))
        field(HYPERVISORARN_DESCRIPTOR)
        field(MAXRESULTS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Unset members are left out entirely rather than written as null, so a request with all
        // three unset gives a struct with no entries.
        input.hypervisorArn?.let { field(HYPERVISORARN_DESCRIPTOR, it) }
        input.maxResults?.let { field(MAXRESULTS_DESCRIPTOR, it) }
        input.nextToken?.let { field(NEXTTOKEN_DESCRIPTOR, it) }
    }

    return serializer.toHttpBody()
}
