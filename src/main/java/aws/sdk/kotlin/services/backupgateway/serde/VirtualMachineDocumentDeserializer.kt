/*
 * Reads one VirtualMachine from a CborDeserializer that the caller has positioned at a map, such
 * as an element of the VirtualMachines list. HypervisorId, Name and ResourceArn are copied as
 * strings into a builder, and other keys are skipped. The loop ends when findNextFieldIndex
 * returns null at the end of the map, which leaves the deserializer past this map for the caller.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.VirtualMachine
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeStruct

internal fun deserializeVirtualMachineDocument(deserializer: CborDeserializer): VirtualMachine {
    val builder = VirtualMachine.Builder()
    val HYPERVISORID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("HypervisorId"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("Name"))
    val RESOURCEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("ResourceArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("VirtualMachine"))
        field(HYPERVISORID_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(RESOURCEARN_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                HYPERVISORID_DESCRIPTOR.index -> builder.hypervisorId = deserializeString()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                RESOURCEARN_DESCRIPTOR.index -> builder.resourceArn = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // No field is required, so any of the three left absent stays null in the result.
    return builder.build()
}
