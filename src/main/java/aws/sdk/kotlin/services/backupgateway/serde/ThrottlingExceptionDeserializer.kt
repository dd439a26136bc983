/*
 * Builds a ThrottlingException from a CBOR error body, in the same way as the other error
 * deserializers. An optional payload fills ErrorCode and Message into a builder, and correctErrors
 * runs before build. The status and execution context are not consulted; the operation error
 * functions pick this class by envelope code and pass the wrapped call and the same payload.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.ThrottlingException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeStruct

class ThrottlingExceptionDeserializer : HttpDeserializer.NonStreaming<ThrottlingException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ThrottlingException {
        val builder = ThrottlingException.Builder()
        if (payload != null) {
            deserializeThrottlingExceptionError(builder, payload)
        }
        // correctErrors runs even when nothing was read, so an empty payload still yields a built
        // exception.
        return builder.apply { correctErrors() }.build()
    }
}

private fun deserializeThrottlingExceptionError(builder: ThrottlingException.Builder, payload: ByteArray) {
    // A new deserializer starts at the first byte of the payload, so the error map is read from
    // the top regardless of any earlier envelope parse.
    val deserializer = CborDeserializer(payload)
    val ThrottlingExceptionErrorCodeDescriptor = SdkFieldDescriptor(SerialKind.String, CborSerialName("ErrorCode"))
    val ThrottlingExceptionMessageDescriptor = SdkFieldDescriptor(SerialKind.String, CborSerialName("Message"))
    val ThrottlingExceptionDocumentDescriptor = SdkObjectDescriptor.build {
        trait(CborSerialName("ThrottlingException"))
        field(ThrottlingExceptionErrorCodeDescriptor)
        field(ThrottlingExceptionMessageDescriptor)
    }

    deserializer.deserializeStruct(ThrottlingExceptionDocumentDescriptor) {
        loop@while(true) {
            // Unknown keys are skipped rather than rejected, so extra fields in a throttling reply
            // do not break parsing.
            when (findNextFieldIndex()) {
                ThrottlingExceptionErrorCodeDescriptor.index -> builder.errorCode = deserializeString()
                ThrottlingExceptionMessageDescriptor.index -> builder.message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
