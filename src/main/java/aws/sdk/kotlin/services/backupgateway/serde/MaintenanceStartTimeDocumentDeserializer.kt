/*
 * Reads a `MaintenanceStartTime` structure from a CBOR deserializer supplied by the caller. Four
 * integer fields are matched by their CBOR keys against the registered descriptors and copied into
 * a builder. Keys that are not registered are skipped, so extra fields in the input do not stop
 * parsing. The builder is passed through `correctErrors` and then built.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.MaintenanceStartTime
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeStruct

public fun deserializeMaintenanceStartTimeDocument(deserializer: CborDeserializer): MaintenanceStartTime {
    val builder = MaintenanceStartTime.Builder()
    val DAYOFMONTH_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, CborSerialName("DayOfMonth"))
    val DAYOFWEEK_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, CborSerialName("DayOfWeek"))
    val HOUROFDAY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, CborSerialName("HourOfDay"))
    val MINUTEOFHOUR_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, CborSerialName("MinuteOfHour"))
    // Registering the four field descriptors here is what lets `findNextFieldIndex` map an
    // incoming key to one of the indexes tested below.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("MaintenanceStartTime"))
        field(DAYOFMONTH_DESCRIPTOR)
        field(DAYOFWEEK_DESCRIPTOR)
        field(HOUROFDAY_DESCRIPTOR)
        field(MINUTEOFHOUR_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop ends only when `findNextFieldIndex` returns null, meaning the struct has no
        // more entries. A field absent from the input is simply never assigned on the builder.
        loop@while (true) {
            when (findNextFieldIndex()) {
                DAYOFMONTH_DESCRIPTOR.index -> builder.dayOfMonth = deserializeInt()
                DAYOFWEEK_DESCRIPTOR.index -> builder.dayOfWeek = deserializeInt()
                HOUROFDAY_DESCRIPTOR.index -> builder.hourOfDay = deserializeInt()
                MINUTEOFHOUR_DESCRIPTOR.index -> builder.minuteOfHour = deserializeInt()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Runs after every field has been read, so it sees the final state of the builder just before
    // `build`.
    builder.correctErrors()
    return builder.build()
}
