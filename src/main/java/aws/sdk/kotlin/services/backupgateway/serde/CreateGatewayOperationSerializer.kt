/*
 * Builds the HTTP request for gateway creation: a POST to a fixed operation path with a CBOR body
 * made from the request model.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.CreateGatewayRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.cbor.CborSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class CreateGatewayOperationSerializer : HttpSerializer.NonStreaming<CreateGatewayRequest> {
    override fun serialize(context: ExecutionContext, input: CreateGatewayRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        // The path is set as already encoded, so it is used without further escaping.
        builder.url.path.encoded = "/service/BackupOnPremises_v20210101/operation/CreateGateway"
        builder.body = serializeCreateGatewayOperationBody(context, input)
        // setMissing keeps any Content-Type already present and only adds the CBOR type when none
        // is set.
        builder.headers.setMissing("Content-Type", "application/cbor")
        return builder
    }
}

internal fun serializeCreateGatewayOperationBody(context: ExecutionContext, input: CreateGatewayRequest): HttpBody {
    val serializer = CborSerializer()
    val ACTIVATIONKEY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("ActivationKey"))
    val GATEWAYDISPLAYNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("GatewayDisplayName"))
    val GATEWAYTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, CborSerialName("GatewayType"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, CborSerialName("Tags"))
    // Names the four fields that may be written; the trait names the CBOR struct.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("CreateGatewayRequest"))
        field(ACTIVATIONKEY_DESCRIPTOR)
        field(GATEWAYDISPLAYNAME_DESCRIPTOR)
        field(GATEWAYTYPE_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        field(ACTIVATIONKEY_DESCRIPTOR, input.activationKey)
        field(GATEWAYDISPLAYNAME_DESCRIPTOR, input.gatewayDisplayName)
        // The gateway type is written as its enum value string.
        field(GATEWAYTYPE_DESCRIPTOR, input.gatewayType.value)
        // Tags are written only when the list is non-null; an empty list still produces an empty
        // Tags array.
        if (input.tags != null) {
            listField(TAGS_DESCRIPTOR) {
                for (el0 in input.tags) {
                    // Each Tag is encoded through serializeTagDocument as a nested element of the
                    // array.
                    serializeSdkSerializable(asSdkSerializable(el0, ::serializeTagDocument))
                }
            }
        }
    }
    // The serializer's bytes become the HTTP body once the struct is closed.
    return serializer.toHttpBody()
}
