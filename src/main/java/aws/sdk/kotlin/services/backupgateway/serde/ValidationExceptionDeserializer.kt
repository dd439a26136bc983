/*
 * Turns the CBOR payload of an error response into a ValidationException. The deserializer class
 * starts a fresh builder and lets the extension function fill errorCode and message when a payload
 * is present. It then calls correctErrors and builds. The extension function walks the struct's
 * fields in a loop, matching each one by its descriptor index.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.ValidationException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeStruct

class ValidationExceptionDeserializer : HttpDeserializer.NonStreaming<ValidationException> {
    /**
     * With a null payload, the exception is still built with no decoded fields.
     */
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ValidationException {
        val builder = ValidationException.Builder()
        if (payload != null) {
            builder.deserializeValidationExceptionError(payload)
        }
        // Runs on every path, including a null payload, and always before build.
        builder.correctErrors()
        return builder.build()
    }
}

internal fun ValidationException.Builder.deserializeValidationExceptionError(payload: ByteArray) {
    val deserializer = CborDeserializer(payload)
    val ERRORCODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("ErrorCode"))
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("Message"))
    val VALIDATIONEXCEPTION_ERROR_DOCUMENT_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("ValidationException"))
        field(ERRORCODE_DESCRIPTOR)
        field(MESSAGE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(VALIDATIONEXCEPTION_ERROR_DOCUMENT_DESCRIPTOR) {
        loop@while (true) {
            // findNextFieldIndex gives null once the struct has no more fields, which ends the
            // loop. Keys not in the descriptor reach skipValue, so their values are consumed and
            // reading goes on.
            when (findNextFieldIndex()) {
                // If a key appears twice, the later value overwrites the earlier one.
                ERRORCODE_DESCRIPTOR.index -> errorCode = deserializeString()
                MESSAGE_DESCRIPTOR.index -> message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
