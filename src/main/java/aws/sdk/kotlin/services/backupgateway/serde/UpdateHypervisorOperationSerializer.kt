/*
 * Builds the HTTP request for the UpdateHypervisor operation. The serializer class sets a POST to
 * a fixed operation path, asks the body function for a CBOR body and then gives the request a CBOR
 * content type. The body function declares one string field descriptor per request member and
 * groups them in an object descriptor. It then writes the struct, leaving out each optional member
 * that is null.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.UpdateHypervisorRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.cbor.CborSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

class UpdateHypervisorOperationSerializer : HttpSerializer.NonStreaming<UpdateHypervisorRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateHypervisorRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/service/BackupOnPremises_v20210101/operation/UpdateHypervisor"
        builder.body = serializeUpdateHypervisorOperationBody(context, input)
        // setMissing writes Content-Type only when no value is present yet, so a content type
        // already set on this builder is kept.
        builder.headers.setMissing("Content-Type", "application/cbor")
        return builder
    }
}

/**
 * The context parameter is never read in this function; the suppression keeps the unused-parameter
 * warning quiet.
 */
@Suppress("UNUSED_PARAMETER")
internal fun serializeUpdateHypervisorOperationBody(context: ExecutionContext, input: UpdateHypervisorRequest): HttpBody {
    val serializer = CborSerializer()
    val HOST_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("Host"))
    val HYPERVISORARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("HypervisorArn"))
    val LOGGROUPARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("LogGroupArn"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("Name"))
    val PASSWORD_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("Password"))
    val USERNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("Username"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("UpdateHypervisorRequest"))
        field(HOST_DESCRIPTOR)
        field(HYPERVISORARN_DESCRIPTOR)
        field(LOGGROUPARN_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(PASSWORD_DESCRIPTOR)
        field(USERNAME_DESCRIPTOR)
    }
    // Each optional member is written only when non-null, so a request with just hypervisorArn set
    // gives a map with the single key HypervisorArn.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.host?.let { field(HOST_DESCRIPTOR, it) }
        // Unlike the other members, hypervisorArn is passed without a null check.
        field(HYPERVISORARN_DESCRIPTOR, input.hypervisorArn)
        input.logGroupArn?.let { field(LOGGROUPARN_DESCRIPTOR, it) }
        input.name?.let { field(NAME_DESCRIPTOR, it) }
        input.password?.let { field(PASSWORD_DESCRIPTOR, it) }
        input.username?.let { field(USERNAME_DESCRIPTOR, it) }
    }
    // The body holds only what was written before this call, so it must come after
    // serializeStruct.
    return serializer.toHttpBody()
}
