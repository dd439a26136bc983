/*
 * Decodes one CBOR map into a Gateway value with five fields: ARN, display name, type, hypervisor
 * id and last-seen time. Each key is resolved to a descriptor index and its value is written into
 * the builder. Unknown keys are skipped, and the loop stops when no key remains. The builder is
 * corrected and built after the map is fully read.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.Gateway
import aws.sdk.kotlin.services.backupgateway.model.GatewayType
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.time.TimestampFormat

fun deserializeGatewayDocument(deserializer: CborDeserializer): Gateway {
    val builder = Gateway.Builder()
    val GATEWAYARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("GatewayArn"))
    val GATEWAYDISPLAYNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("GatewayDisplayName"))
    val GATEWAYTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("GatewayType"))
    val HYPERVISORID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("HypervisorId"))
    // LastSeenTime is declared as a timestamp and decoded below as epoch seconds, so a value of 60
    // yields one minute past the Unix epoch.
    val LASTSEENTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, CborSerialName("LastSeenTime"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("Gateway"))
        field(GATEWAYARN_DESCRIPTOR)
        field(GATEWAYDISPLAYNAME_DESCRIPTOR)
        field(GATEWAYTYPE_DESCRIPTOR)
        field(HYPERVISORID_DESCRIPTOR)
        field(LASTSEENTIME_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                GATEWAYARN_DESCRIPTOR.index -> builder.gatewayArn = deserializeString()
                GATEWAYDISPLAYNAME_DESCRIPTOR.index -> builder.gatewayDisplayName = deserializeString()
                // The raw string is converted through GatewayType.fromValue before it is stored.
                GATEWAYTYPE_DESCRIPTOR.index -> builder.gatewayType = GatewayType.fromValue(deserializeString())
                HYPERVISORID_DESCRIPTOR.index -> builder.hypervisorId = deserializeString()
                LASTSEENTIME_DESCRIPTOR.index -> builder.lastSeenTime = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // A null index ends the map, and else drops the values of keys this descriptor
                // does not list.
                null -> break@loop
                else -> skipValue()
            }
        }
        builder.correctErrors()
    }
    return builder.build()
}
