/*
 * Checks request validation and the CBOR serde functions directly, without HTTP. The cbor helper
 * writes arbitrary CBOR with Jackson's generator, so tests can feed maps with unknown keys, tagged
 * timestamps or nulls straight to the document deserializers. Another test serializes a
 * put-schedule request and reads the bytes back with the get-schedule response deserializer, since
 * both shapes carry a gateway ARN and an interval list.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.BandwidthRateLimitInterval
import aws.sdk.kotlin.services.backupgateway.model.CreateGatewayRequest
import aws.sdk.kotlin.services.backupgateway.model.GatewayType
import aws.sdk.kotlin.services.backupgateway.model.GetBandwidthRateLimitScheduleResponse
import aws.sdk.kotlin.services.backupgateway.model.PutBandwidthRateLimitScheduleRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.time.Instant
import com.fasterxml.jackson.dataformat.cbor.CBORFactory
import com.fasterxml.jackson.dataformat.cbor.CBORGenerator
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

class SerdeTest {
    private fun cbor(write: CBORGenerator.() -> Unit): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        // close flushes the generator into out, so the bytes are complete before toByteArray.
        CBORFactory().createGenerator(out).apply(write).close()
        return out.toByteArray()
    }

    @Test
    fun requestNamesTheFirstMissingRequiredField() {
        val ex = assertFailsWith<IllegalArgumentException> {
            CreateGatewayRequest {
                activationKey = "key"
                gatewayDisplayName = "gateway"
            }
        }
        // Construction itself throws, before any serialization, when gatewayType is left unset.
        assertEquals("A non-null value must be provided for gatewayType", ex.message)
    }

    @Test
    fun putScheduleBodyReadsBackAsTheSameIntervals() {
        val intervals = listOf(
            BandwidthRateLimitInterval {
                // Five billion exceeds the Int range, so this value checks that the limit is
                // written and read as a 64-bit integer.
                averageUploadRateLimitInBitsPerSec = 5_000_000_000L
                daysOfWeek = listOf(1, 2, 3)
                startHourOfDay = 8
                startMinuteOfHour = 30
                endHourOfDay = 17
                endMinuteOfHour = 45
            },
            BandwidthRateLimitInterval {
                // An empty days list must read back as empty, not null.
                daysOfWeek = emptyList()
                startHourOfDay = 0
                startMinuteOfHour = 0
                endHourOfDay = 23
                endMinuteOfHour = 59
            },
        )
        val request = PutBandwidthRateLimitScheduleRequest {
            gatewayArn = "arn:gateway/1"
            bandwidthRateLimitIntervals = intervals
        }
        // The cast to HttpBody.Bytes relies on the serializer returning an in-memory body whose
        // bytes can be fed straight to the response deserializer.
        val body = serializePutBandwidthRateLimitScheduleOperationBody(ExecutionContext(), request) as HttpBody.Bytes
        val builder = GetBandwidthRateLimitScheduleResponse.Builder()
        deserializeGetBandwidthRateLimitScheduleOperationBody(builder, body.bytes())

        assertEquals("arn:gateway/1", builder.gatewayArn)
        val read = builder.bandwidthRateLimitIntervals!!
        assertEquals(2, read.size)
        assertEquals(5_000_000_000L, read[0].averageUploadRateLimitInBitsPerSec)
        assertEquals(listOf(1, 2, 3), read[0].daysOfWeek)
        assertEquals(listOf(8, 30, 17, 45), read[0].let { listOf(it.startHourOfDay, it.startMinuteOfHour, it.endHourOfDay, it.endMinuteOfHour) })
        // The second interval never set an upload limit, so the limit must stay null after the
        // round trip.
        assertNull(read[1].averageUploadRateLimitInBitsPerSec)
        assertEquals(emptyList(), read[1].daysOfWeek)
        assertEquals(59, read[1].endMinuteOfHour)
    }

    @Test
    fun gatewayDocumentSkipsUnknownKeysAndReadsTimestamps() {
        val bytes = cbor {
            writeStartObject()
            writeStringField("GatewayArn", "arn:gateway/7")
            // The Unknown entry holds a nested map and array, so skipValue must pass over the
            // whole structure before GatewayType is read.
            writeFieldName("Unknown")
            writeStartObject()
            writeFieldName("Nested")
            writeStartArray()
            writeNumber(1)
            writeEndArray()
            writeEndObject()
            // The wire value HYPERVISOR_V1 is expected to map to GatewayType.HypervisorV1.
            writeStringField("GatewayType", "HYPERVISOR_V1")
            writeFieldName("LastSeenTime")
            // CBOR tag 1 marks an epoch-based date/time, given here as a floating-point count of
            // seconds.
            writeTag(1)
            writeNumber(1700000000.5)
            writeStringField("GatewayDisplayName", "office")
            writeEndObject()
        }
        val gateway = deserializeGatewayDocument(CborDeserializer(bytes))

        assertEquals("arn:gateway/7", gateway.gatewayArn)
        assertEquals("office", gateway.gatewayDisplayName)
        assertEquals(GatewayType.HypervisorV1, gateway.gatewayType)
        // 1700000000.5 seconds splits into 1700000000 whole seconds plus 0.5 s, that is
        // 500_000_000 nanoseconds.
        assertEquals(Instant.fromEpochSeconds(1700000000, 500_000_000), gateway.lastSeenTime)
        assertNull(gateway.hypervisorId)
    }

    @Test
    fun nullDayOfWeekIsRejected() {
        val bytes = cbor {
            writeStartObject()
            writeFieldName("DaysOfWeek")
            writeStartArray()
            writeNumber(1)
            // A null inside DaysOfWeek must fail the interval deserializer instead of adding a
            // null entry.
            writeNull()
            writeEndArray()
            writeEndObject()
        }
        assertFailsWith<DeserializationException> { deserializeBandwidthRateLimitIntervalDocument(CborDeserializer(bytes)) }
    }
}
