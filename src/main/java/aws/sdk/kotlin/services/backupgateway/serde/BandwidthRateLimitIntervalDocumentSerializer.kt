/*
 * Writes a BandwidthRateLimitInterval into a serializer the caller supplies, as one struct. The
 * descriptors use the same names and kinds as the deserializer, so both functions read and write
 * the same keys. Only the upload rate limit is treated as optional. The four hour and minute
 * fields and the day list are always written.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.BandwidthRateLimitInterval
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializeBandwidthRateLimitIntervalDocument(serializer: Serializer, input: BandwidthRateLimitInterval) {
    val AVERAGEUPLOADRATELIMITINBITSPERSEC_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, CborSerialName("AverageUploadRateLimitInBitsPerSec"))

    val DAYSOFWEEK_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, CborSerialName("DaysOfWeek"))

    val ENDHOUROFDAY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, CborSerialName("EndHourOfDay"))

    val ENDMINUTEOFHOUR_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, CborSerialName("EndMinuteOfHour"))

    val STARTHOUROFDAY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, CborSerialName("StartHourOfDay"))

    val STARTMINUTEOFHOUR_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, CborSerialName("StartMinuteOfHour"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("BandwidthRateLimitInterval"))
        field(AVERAGEUPLOADRATELIMITINBITSPERSEC_DESCRIPTOR)
        field(DAYSOFWEEK_DESCRIPTOR)
        field(ENDHOUROFDAY_DESCRIPTOR)
        field(ENDMINUTEOFHOUR_DESCRIPTOR)
        field(STARTHOUROFDAY_DESCRIPTOR)
        field(STARTMINUTEOFHOUR_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null limit leaves the key out entirely rather than writing a null value.
        input.averageUploadRateLimitInBitsPerSec?.let { field(AVERAGEUPLOADRATELIMITINBITSPERSEC_DESCRIPTOR, it) }
        // Fields are written in a different order from the descriptor list; the matching reader
        // looks fields up by key, so order in the map does not matter to it.
        field(STARTHOUROFDAY_DESCRIPTOR, input.startHourOfDay)
        field(ENDHOUROFDAY_DESCRIPTOR, input.endHourOfDay)
        field(STARTMINUTEOFHOUR_DESCRIPTOR, input.startMinuteOfHour)
        field(ENDMINUTEOFHOUR_DESCRIPTOR, input.endMinuteOfHour)
        // An empty daysOfWeek still writes the key with an empty array, so readers see DaysOfWeek
        // present rather than absent.
        listField(DAYSOFWEEK_DESCRIPTOR) {
            for (el0 in input.daysOfWeek) {
                serializeInt(el0)
            }
        }
    }
}
