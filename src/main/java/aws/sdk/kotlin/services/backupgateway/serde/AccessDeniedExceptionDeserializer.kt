/*
 * Turns an access-denied error response into an AccessDeniedException: the public deserializer
 * makes a Builder, fills it from the CBOR body when one exists, repairs missing fields, then
 * builds.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.AccessDeniedException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeStruct

class AccessDeniedExceptionDeserializer : HttpDeserializer.NonStreaming<AccessDeniedException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): AccessDeniedException {
        val builder = AccessDeniedException.Builder()
        // With no payload the Builder keeps both fields null; correctErrors then supplies the
        // message.
        if (payload != null) {
            deserializeAccessDeniedExceptionError(builder, payload)
        }
        // correctErrors must run before build, or a body lacking Message would make construction
        // throw IllegalArgumentException.
        return builder.apply { correctErrors() }.build()
    }
}

/**
 * Reads the ErrorCode and Message keys of a CBOR map into the Builder; the descriptors are built
 * again on every call.
 */
private fun deserializeAccessDeniedExceptionError(builder: AccessDeniedException.Builder, payload: ByteArray) {
    val deserializer = CborDeserializer(payload)
    val AccessDeniedExceptionErrorCodeDescriptor = SdkFieldDescriptor(SerialKind.String, CborSerialName("ErrorCode"))
    val AccessDeniedExceptionMessageDescriptor = SdkFieldDescriptor(SerialKind.String, CborSerialName("Message"))
    val AccessDeniedExceptionDocumentDescriptor = SdkObjectDescriptor.build {
        trait(CborSerialName("AccessDeniedException"))
        field(AccessDeniedExceptionErrorCodeDescriptor)
        field(AccessDeniedExceptionMessageDescriptor)
    }

    deserializer.deserializeStruct(AccessDeniedExceptionDocumentDescriptor) {
        loop@while(true) {
            // findNextFieldIndex gives a known field's index, or null at the end of the map;
            // unknown keys are skipped, so extra fields never cause an error.
            when (findNextFieldIndex()) {
                AccessDeniedExceptionErrorCodeDescriptor.index -> builder.errorCode = deserializeString()
                AccessDeniedExceptionMessageDescriptor.index -> builder.message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
