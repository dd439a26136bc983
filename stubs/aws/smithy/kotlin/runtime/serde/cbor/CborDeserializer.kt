// Stand-in for the CBOR deserializer of the smithy-kotlin serde-cbor module, which Maven Central does not serve.
package aws.smithy.kotlin.runtime.serde.cbor

import aws.smithy.kotlin.runtime.content.BigDecimal
import aws.smithy.kotlin.runtime.content.BigInteger
import aws.smithy.kotlin.runtime.content.Document
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.PrimitiveDeserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.time.Instant
import aws.smithy.kotlin.runtime.time.TimestampFormat
import com.fasterxml.jackson.core.JsonToken

/**
 * Pulls tokens from a Jackson CBOR parser and keeps one token that hasNextElement has peeked so
 * the next read returns it. Struct fields are matched to their descriptors by each field's
 * CborSerialName.
 */
public class CborDeserializer(payload: ByteArray) : Deserializer, Deserializer.ElementIterator {
    private val parser = cborFactory.createParser(payload)
    private var pending: JsonToken? = null

    private fun next(): JsonToken? = pending?.also { pending = null } ?: parser.nextToken()

    private fun expect(token: JsonToken) {
        val found = next()
        if (found != token) throw DeserializationException("Expected $token but found $found")
    }

    override fun deserializeStruct(descriptor: SdkObjectDescriptor): Deserializer.FieldIterator {
        expect(JsonToken.START_OBJECT)
        return Fields(descriptor, this)
    }

    override fun deserializeList(descriptor: SdkFieldDescriptor): Deserializer.ElementIterator {
        expect(JsonToken.START_ARRAY)
        return this
    }

    /**
     * Maps throw here, unlike the smithy-kotlin CBOR deserializer, which reads them through an
     * entry iterator.
     */
    override fun deserializeMap(descriptor: SdkFieldDescriptor): Deserializer.EntryIterator = throw UnsupportedOperationException("CBOR maps are not supported")

    override fun hasNextElement(): Boolean {
        val token = next()
        if (token == JsonToken.END_ARRAY) return false
        pending = token
        return true
    }

    override fun nextHasValue(): Boolean = pending != JsonToken.VALUE_NULL

    override fun deserializeByte(): Byte = next().let { parser.byteValue }
    override fun deserializeInt(): Int = next().let { parser.intValue }
    override fun deserializeShort(): Short = next().let { parser.shortValue }
    override fun deserializeLong(): Long = next().let { parser.longValue }
    override fun deserializeFloat(): Float = next().let { parser.floatValue }
    override fun deserializeDouble(): Double = next().let { parser.doubleValue }
    override fun deserializeBigInteger(): BigInteger = next().let { BigInteger(parser.bigIntegerValue.toString()) }
    override fun deserializeBigDecimal(): BigDecimal = next().let { BigDecimal(parser.decimalValue.toPlainString()) }
    override fun deserializeString(): String = expect(JsonToken.VALUE_STRING).let { parser.text }
    override fun deserializeBoolean(): Boolean = next().let { parser.booleanValue }
    override fun deserializeDocument(): Document = throw UnsupportedOperationException("documents are not supported")
    override fun deserializeNull(): Nothing? = expect(JsonToken.VALUE_NULL).let { null }
    override fun deserializeByteArray(): ByteArray = next().let { parser.binaryValue }

    override fun deserializeInstant(format: TimestampFormat): Instant {
        if (format != TimestampFormat.EPOCH_SECONDS) throw UnsupportedOperationException("only epoch-seconds timestamps are supported")
        if (next() == JsonToken.VALUE_NUMBER_INT) return Instant.fromEpochSeconds(parser.longValue)
        val seconds = Math.floor(parser.doubleValue)
        return Instant.fromEpochSeconds(seconds.toLong(), ((parser.doubleValue - seconds) * 1e9).toInt())
    }

    private inner class Fields(private val descriptor: SdkObjectDescriptor, reader: PrimitiveDeserializer) : Deserializer.FieldIterator, PrimitiveDeserializer by reader {
        override fun findNextFieldIndex(): Int? = when (next()) {
            JsonToken.END_OBJECT -> null
            JsonToken.FIELD_NAME -> descriptor.fields.firstOrNull { it.serialName == parser.currentName() }?.index ?: Deserializer.FieldIterator.UNKNOWN_FIELD
            else -> throw DeserializationException("Expected a CBOR map key")
        }

        override fun skipValue() {
            next()
            parser.skipChildren()
        }
    }
}
