/*
 * Builds the HTTP request for the UpdateGatewayInformation operation. serialize sets POST on a
 * fixed service path, takes the body from serializeUpdateGatewayInformationOperationBody, and
 * labels it as CBOR. The body function describes the request as a struct of two string fields and
 * writes it with a CborSerializer.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.UpdateGatewayInformationRequest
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

internal class UpdateGatewayInformationOperationSerializer : HttpSerializer.NonStreaming<UpdateGatewayInformationRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateGatewayInformationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/service/BackupOnPremises_v20210101/operation/UpdateGatewayInformation"
        builder.body = serializeUpdateGatewayInformationOperationBody(context, input)
        // setMissing leaves any Content-Type already on the builder in place, so application/cbor
        // is only a default.
        builder.headers.setMissing("Content-Type", "application/cbor")
        return builder
    }
}

internal fun serializeUpdateGatewayInformationOperationBody(context: ExecutionContext, input: UpdateGatewayInformationRequest): HttpBody {
    val serializer = CborSerializer()
    val GATEWAYARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("GatewayArn"))
    val GATEWAYDISPLAYNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("GatewayDisplayName"))
    // The struct trait names the request shape, and each field's CborSerialName is the key written
    // into the CBOR map; the descriptors are rebuilt on every call.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("UpdateGatewayInformationRequest"))
        field(GATEWAYARN_DESCRIPTOR)
        field(GATEWAYDISPLAYNAME_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        field(GATEWAYARN_DESCRIPTOR, input.gatewayArn)
        // The display name key is written only when set, so a request with a null
        // gatewayDisplayName yields a map holding just GatewayArn.
        input.gatewayDisplayName?.let { field(GATEWAYDISPLAYNAME_DESCRIPTOR, it) }
    }
    return serializer.toHttpBody()
}
