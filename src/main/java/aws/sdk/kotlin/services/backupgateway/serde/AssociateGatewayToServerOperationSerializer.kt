/*
 * Builds the HTTP request for associating a gateway with a server: a POST to a fixed operation
 * path with a CBOR body. The class sets the method, path and content type, and passes body
 * encoding to the top-level function below, which writes the two ARN fields as one CBOR struct.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.AssociateGatewayToServerRequest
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

internal class AssociateGatewayToServerOperationSerializer : HttpSerializer.NonStreaming<AssociateGatewayToServerRequest> {
    override fun serialize(context: ExecutionContext, input: AssociateGatewayToServerRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/service/BackupOnPremises_v20210101/operation/AssociateGatewayToServer"
        builder.body = serializeAssociateGatewayToServerOperationBody(context, input)
        // setMissing leaves any Content-Type already on the builder unchanged and adds
        // application/cbor only when none is present.
        builder.headers.setMissing("Content-Type", "application/cbor")
        return builder
    }
}

internal fun serializeAssociateGatewayToServerOperationBody(context: ExecutionContext, input: AssociateGatewayToServerRequest): HttpBody {
    val serializer = CborSerializer()

    val GATEWAYARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("GatewayArn"))

    val SERVERARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("ServerArn"))

    // The descriptors are rebuilt on every call, and each field's index comes from the order in
    // which it is registered here.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("AssociateGatewayToServerRequest"))
        field(GATEWAYARN_DESCRIPTOR)
        field(SERVERARN_DESCRIPTOR)
    }

    // Both ARNs are passed to field without a null check, unlike the optional rate limit in the
    // interval serializer.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        field(GATEWAYARN_DESCRIPTOR, input.gatewayArn)
        field(SERVERARN_DESCRIPTOR, input.serverArn)
    }

    return serializer.toHttpBody()
}
