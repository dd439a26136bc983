// Stand-in for the CBOR serializer of the smithy-kotlin serde-cbor module, which Maven Central does not serve.
package aws.smithy.kotlin.runtime.serde.cbor

import aws.smithy.kotlin.runtime.content.BigDecimal
import aws.smithy.kotlin.runtime.content.BigInteger
import aws.smithy.kotlin.runtime.content.Document
import aws.smithy.kotlin.runtime.serde.ListSerializer
import aws.smithy.kotlin.runtime.serde.MapSerializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkSerializable
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructSerializer
import aws.smithy.kotlin.runtime.serde.serializeList
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.time.Instant
import aws.smithy.kotlin.runtime.time.TimestampFormat
import com.fasterxml.jackson.dataformat.cbor.CBORFactory

/**
 * Writes CBOR through a Jackson generator into an in-memory buffer, which toByteArray flushes and
 * returns. Structs and lists are written by this same object, and field names come from each
 * descriptor's CborSerialName.
 */
internal val cborFactory = CBORFactory()

public class CborSerializer : Serializer, StructSerializer, ListSerializer {
    private val out = java.io.ByteArrayOutputStream()
    private val generator = cborFactory.createGenerator(out)

    private fun name(descriptor: SdkFieldDescriptor) = generator.writeFieldName(descriptor.serialName)

    override fun beginStruct(descriptor: SdkFieldDescriptor): StructSerializer = apply { generator.writeStartObject() }
    override fun beginList(descriptor: SdkFieldDescriptor): ListSerializer = apply { generator.writeStartArray() }
    // Maps throw here, unlike the smithy-kotlin CBOR serializer, which writes them.
    override fun beginMap(descriptor: SdkFieldDescriptor): MapSerializer = throw UnsupportedOperationException("CBOR maps are not supported")
    override fun toByteArray(): ByteArray {
        generator.flush()
        return out.toByteArray()
    }

    override fun endStruct() = generator.writeEndObject()
    override fun endList() = generator.writeEndArray()

    override fun field(descriptor: SdkFieldDescriptor, value: Boolean) { name(descriptor); serializeBoolean(value) }
    override fun field(descriptor: SdkFieldDescriptor, value: Byte) { name(descriptor); serializeByte(value) }
    override fun field(descriptor: SdkFieldDescriptor, value: Short) { name(descriptor); serializeShort(value) }
    override fun field(descriptor: SdkFieldDescriptor, value: Char) { name(descriptor); serializeChar(value) }
    override fun field(descriptor: SdkFieldDescriptor, value: Int) { name(descriptor); serializeInt(value) }
    override fun field(descriptor: SdkFieldDescriptor, value: Long) { name(descriptor); serializeLong(value) }
    override fun field(descriptor: SdkFieldDescriptor, value: Float) { name(descriptor); serializeFloat(value) }
    override fun field(descriptor: SdkFieldDescriptor, value: Double) { name(descriptor); serializeDouble(value) }
    override fun field(descriptor: SdkFieldDescriptor, value: BigInteger) { name(descriptor); serializeBigInteger(value) }
    override fun field(descriptor: SdkFieldDescriptor, value: BigDecimal) { name(descriptor); serializeBigDecimal(value) }
    override fun field(descriptor: SdkFieldDescriptor, value: String) { name(descriptor); serializeString(value) }
    override fun field(descriptor: SdkFieldDescriptor, value: Instant, format: TimestampFormat) { name(descriptor); serializeInstant(value, format) }
    override fun field(descriptor: SdkFieldDescriptor, value: Document?) { name(descriptor); serializeDocument(value) }
    override fun field(descriptor: SdkFieldDescriptor, value: SdkSerializable) { name(descriptor); serializeSdkSerializable(value) }
    override fun field(descriptor: SdkFieldDescriptor, value: ByteArray) { name(descriptor); serializeByteArray(value) }
    override fun structField(descriptor: SdkFieldDescriptor, block: StructSerializer.() -> Unit) { name(descriptor); serializeStruct(descriptor, block) }
    override fun listField(descriptor: SdkFieldDescriptor, block: ListSerializer.() -> Unit) { name(descriptor); serializeList(descriptor, block) }
    override fun mapField(descriptor: SdkFieldDescriptor, block: MapSerializer.() -> Unit) = throw UnsupportedOperationException("CBOR maps are not supported")
    override fun nullField(descriptor: SdkFieldDescriptor) { name(descriptor); serializeNull() }

    override fun serializeBoolean(value: Boolean) = generator.writeBoolean(value)
    override fun serializeByte(value: Byte) = generator.writeNumber(value.toInt())
    override fun serializeShort(value: Short) = generator.writeNumber(value)
    override fun serializeChar(value: Char) = generator.writeString(value.toString())
    override fun serializeInt(value: Int) = generator.writeNumber(value)
    override fun serializeLong(value: Long) = generator.writeNumber(value)
    override fun serializeFloat(value: Float) = generator.writeNumber(value)
    override fun serializeDouble(value: Double) = generator.writeNumber(value)
    override fun serializeBigInteger(value: BigInteger) = generator.writeNumber(java.math.BigInteger(value.toString()))
    override fun serializeBigDecimal(value: BigDecimal) = generator.writeNumber(java.math.BigDecimal(value.toPlainString()))
    override fun serializeString(value: String) = generator.writeString(value)
    // Timestamps throw here, while the smithy-kotlin CBOR serializer writes them as tagged epoch
    // values.
    override fun serializeInstant(value: Instant, format: TimestampFormat) = throw UnsupportedOperationException("timestamps are not written by this stand-in")
    override fun serializeByteArray(value: ByteArray) = generator.writeBinary(value)
    override fun serializeSdkSerializable(value: SdkSerializable) = value.serialize(this)
    override fun serializeNull() = generator.writeNull()
    override fun serializeDocument(value: Document?) = throw UnsupportedOperationException("documents are not supported")
}
