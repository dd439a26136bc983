package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.GetBandwidthRateLimitScheduleRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Encodes the request as a CBOR map. The key comes from CborSerialName, not from the Kotlin
 * property name.
 */
internal fun serializeGetBandwidthRateLimitScheduleOperationBody(context: ExecutionContext, input: GetBandwidthRateLimitScheduleRequest): HttpBody {
    val serializer = aws.smithy.kotlin.runtime.serde.cbor.CborSerializer()
    val OBJ_DESCRIPTOR_GATEWAYARN_DESCRIPTOR = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.String, aws.smithy.kotlin.runtime.serde.cbor.CborSerialName("GatewayArn"))
    val OBJ_DESCRIPTOR = aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor.build {
        trait(aws.smithy.kotlin.runtime.serde.cbor.CborSerialName("GetBandwidthRateLimitScheduleRequest"))
        field(OBJ_DESCRIPTOR_GATEWAYARN_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // gatewayArn is the only field sent, so other request properties never reach the wire.
        field(OBJ_DESCRIPTOR_GATEWAYARN_DESCRIPTOR, input.gatewayArn)
    }

    return serializer.toHttpBody()
}
