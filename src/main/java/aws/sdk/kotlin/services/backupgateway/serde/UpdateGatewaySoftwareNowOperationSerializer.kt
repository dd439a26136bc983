/*
 * Builds the POST request for UpdateGatewaySoftwareNow on a fixed service path, with a CBOR body.
 * Content-Type is set to application/cbor unless the builder already has one. The body is a struct
 * with one string field, GatewayArn, written under that key by a CborSerializer.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.UpdateGatewaySoftwareNowRequest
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

internal class UpdateGatewaySoftwareNowOperationSerializer : HttpSerializer.NonStreaming<UpdateGatewaySoftwareNowRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateGatewaySoftwareNowRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/service/BackupOnPremises_v20210101/operation/UpdateGatewaySoftwareNow"
        builder.body = serializeUpdateGatewaySoftwareNowOperationBody(context, input)
        // setMissing keeps a Content-Type already on the builder rather than overwriting it.
        builder.headers.setMissing("Content-Type", "application/cbor")
        return builder
    }
}

internal fun serializeUpdateGatewaySoftwareNowOperationBody(context: ExecutionContext, input: UpdateGatewaySoftwareNowRequest): HttpBody {
    val serializer = CborSerializer()
    val GATEWAYARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("GatewayArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("UpdateGatewaySoftwareNowRequest"))
        field(GATEWAYARN_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // gatewayArn is written without a null check, so the map holds this key and no other.
        field(GATEWAYARN_DESCRIPTOR, input.gatewayArn)
    }
    return serializer.toHttpBody()
}
