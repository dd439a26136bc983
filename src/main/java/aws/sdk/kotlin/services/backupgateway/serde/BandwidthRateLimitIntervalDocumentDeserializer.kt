/*
 * Reads one BandwidthRateLimitInterval from a CBOR stream into a builder and returns the built
 * model. Six field descriptors are registered with an object descriptor. The struct loop then asks
 * for the index of the next known field, fills the matching builder property, and stops when no
 * fields remain. Unknown keys are skipped, so extra fields in a response do not stop parsing. Keys
 * can arrive in any order, and a key that never appears leaves its builder property as it was.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.BandwidthRateLimitInterval
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct

fun deserializeBandwidthRateLimitIntervalDocument(deserializer: CborDeserializer): BandwidthRateLimitInterval {
    val builder = BandwidthRateLimitInterval.Builder()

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

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                AVERAGEUPLOADRATELIMITINBITSPERSEC_DESCRIPTOR.index -> builder.averageUploadRateLimitInBitsPerSec = deserializeLong()
                // The list is read into a fresh mutable list, so DaysOfWeek [1, 3, 5] becomes
                // listOf(1, 3, 5), and an empty CBOR array gives an empty list.
                DAYSOFWEEK_DESCRIPTOR.index -> builder.daysOfWeek = deserializer.deserializeList(DAYSOFWEEK_DESCRIPTOR) {
                    val col0 = mutableListOf<kotlin.Int>()
                    while (hasNextElement()) {
                        // A null element fails the whole parse instead of being dropped, so [1,
                        // null] throws DeserializationException.
                        val el0 = if (nextHasValue()) deserializeInt() else throw DeserializationException("Invalid server response, missing required field from 'DaysOfWeek'.")
                        col0.add(el0)
                    }
                    col0
                }
                ENDHOUROFDAY_DESCRIPTOR.index -> builder.endHourOfDay = deserializeInt()
                ENDMINUTEOFHOUR_DESCRIPTOR.index -> builder.endMinuteOfHour = deserializeInt()
                STARTHOUROFDAY_DESCRIPTOR.index -> builder.startHourOfDay = deserializeInt()
                STARTMINUTEOFHOUR_DESCRIPTOR.index -> builder.startMinuteOfHour = deserializeInt()
                // A null index means the struct has no more fields; without this break the loop
                // would never end.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors runs only after every field has been read and just before build, the same
    // order the exception deserializer uses.
    builder.correctErrors()
    return builder.build()
}
