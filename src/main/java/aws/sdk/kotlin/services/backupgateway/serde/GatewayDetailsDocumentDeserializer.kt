/*
 * Decodes one CBOR map from the given deserializer into a GatewayDetails value. Each call builds
 * ten field descriptors and registers them in an object descriptor. The struct loop then asks for
 * the index of each next key and writes the decoded value into a shared builder. Timestamps are
 * read as epoch seconds, the gateway type goes through GatewayType.fromValue, and the maintenance
 * start time is handed to deserializeMaintenanceStartTimeDocument on the same deserializer. The
 * builder is corrected and built only after the loop has consumed the whole map.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.GatewayDetails
import aws.sdk.kotlin.services.backupgateway.model.GatewayType
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.time.TimestampFormat

fun deserializeGatewayDetailsDocument(deserializer: CborDeserializer): GatewayDetails {
    val builder = GatewayDetails.Builder()
    // Each CborSerialName is the map key matched in the payload. The index compared in the when
    // below comes from registering the descriptor in OBJ_DESCRIPTOR.
    val DEPRECATIONDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, CborSerialName("DeprecationDate"))
    val GATEWAYARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("GatewayArn"))
    val GATEWAYDISPLAYNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("GatewayDisplayName"))
    val GATEWAYTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("GatewayType"))
    val HYPERVISORID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("HypervisorId"))
    val LASTSEENTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, CborSerialName("LastSeenTime"))
    val MAINTENANCESTARTTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, CborSerialName("MaintenanceStartTime"))
    val NEXTUPDATEAVAILABILITYTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, CborSerialName("NextUpdateAvailabilityTime"))
    val SOFTWAREVERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("SoftwareVersion"))
    val VPCENDPOINT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("VpcEndpoint"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("GatewayDetails"))
        field(DEPRECATIONDATE_DESCRIPTOR)
        field(GATEWAYARN_DESCRIPTOR)
        field(GATEWAYDISPLAYNAME_DESCRIPTOR)
        field(GATEWAYTYPE_DESCRIPTOR)
        field(HYPERVISORID_DESCRIPTOR)
        field(LASTSEENTIME_DESCRIPTOR)
        field(MAINTENANCESTARTTIME_DESCRIPTOR)
        field(NEXTUPDATEAVAILABILITYTIME_DESCRIPTOR)
        field(SOFTWAREVERSION_DESCRIPTOR)
        field(VPCENDPOINT_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // With epoch-seconds decoding, a value of 86400 becomes the instant one day after
                // the Unix epoch.
                DEPRECATIONDATE_DESCRIPTOR.index -> builder.deprecationDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                GATEWAYARN_DESCRIPTOR.index -> builder.gatewayArn = deserializeString()
                GATEWAYDISPLAYNAME_DESCRIPTOR.index -> builder.gatewayDisplayName = deserializeString()
                GATEWAYTYPE_DESCRIPTOR.index -> builder.gatewayType = GatewayType.fromValue(deserializeString())
                HYPERVISORID_DESCRIPTOR.index -> builder.hypervisorId = deserializeString()
                LASTSEENTIME_DESCRIPTOR.index -> builder.lastSeenTime = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // The nested struct is read from the same deserializer, so it consumes its value
                // in place and the loop resumes at the next key.
                MAINTENANCESTARTTIME_DESCRIPTOR.index -> builder.maintenanceStartTime = deserializeMaintenanceStartTimeDocument(deserializer)
                NEXTUPDATEAVAILABILITYTIME_DESCRIPTOR.index -> builder.nextUpdateAvailabilityTime = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                SOFTWAREVERSION_DESCRIPTOR.index -> builder.softwareVersion = deserializeString()
                VPCENDPOINT_DESCRIPTOR.index -> builder.vpcEndpoint = deserializeString()
                // A null index means the map has no more keys. Any unregistered key reaches else,
                // and its value is skipped so the reader stays aligned.
                null -> break@loop
                else -> skipValue()
            }
        }
        // This runs inside the struct block, so it sees every field the loop assigned before
        // build() is called.
        builder.correctErrors()
    }
    return builder.build()
}
