/*
 * Builds the gateway deletion request: a POST to the operation's fixed path whose CBOR body holds
 * only GatewayArn.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.DeleteGatewayRequest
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

internal class DeleteGatewayOperationSerializer : HttpSerializer.NonStreaming<DeleteGatewayRequest> {
    override fun serialize(context: ExecutionContext, input: DeleteGatewayRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/service/BackupOnPremises_v20210101/operation/DeleteGateway"
        builder.body = serializeDeleteGatewayOperationBody(context, input)
        // Only fills Content-Type when it is absent, leaving any value set earlier in place.
        builder.headers.setMissing("Content-Type", "application/cbor")
        return builder
    }
}

/**
 * Encodes a one-field CBOR map; the descriptors are rebuilt on each call.
 */
internal fun serializeDeleteGatewayOperationBody(context: ExecutionContext, input: DeleteGatewayRequest): HttpBody {
    val serializer = CborSerializer()
    val GATEWAYARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("GatewayArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("DeleteGatewayRequest"))
        field(GATEWAYARN_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // gatewayArn is non-null in the request model, so the key is always present.
        field(GATEWAYARN_DESCRIPTOR, input.gatewayArn)
    }
    return serializer.toHttpBody()
}
