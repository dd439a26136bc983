/*
 * Turns a CBOR error body into a ConflictException. The class makes a builder and fills it from
 * the payload only when there is one, then corrects and builds it. The parsing itself is done by
 * the builder extension, which reads ErrorCode and Message by key and skips every other key.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.ConflictException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeStruct

class ConflictExceptionDeserializer : HttpDeserializer.NonStreaming<ConflictException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ConflictException {
        val builder = ConflictException.Builder()

        // With a null payload, no parsing happens and the exception is built from an otherwise
        // empty builder.
        if (payload != null) {
            builder.deserializeConflictExceptionError(payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * As an extension on the builder, it assigns errorCode and message directly on the receiver, so
 * the caller needs no return value.
 */
internal fun ConflictException.Builder.deserializeConflictExceptionError(payload: ByteArray) {
    val deserializer = CborDeserializer(payload)
    val ERRORCODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("ErrorCode"))
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("Message"))
    val CONFLICTEXCEPTION_ERROR_DOCUMENT_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("ConflictException"))
        field(ERRORCODE_DESCRIPTOR)
        field(MESSAGE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(CONFLICTEXCEPTION_ERROR_DOCUMENT_DESCRIPTOR) {
        // The loop ends when findNextFieldIndex returns null, and a repeated key overwrites the
        // value read before it.
        loop@while (true) {
            when (findNextFieldIndex()) {
                ERRORCODE_DESCRIPTOR.index -> errorCode = deserializeString()
                MESSAGE_DESCRIPTOR.index -> message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
