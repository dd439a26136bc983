/*
 * Reads an InternalServerException from a CBOR error body, copying its ErrorCode and Message into
 * the exception builder. It does not look at the HTTP status; the operation error handler calls it
 * only once the parsed error code is InternalServerException. Keys other than those two are
 * skipped, and a null payload gives an exception with neither field set.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.InternalServerException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeStruct

class InternalServerExceptionDeserializer : HttpDeserializer.NonStreaming<InternalServerException> {

    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InternalServerException {
        val builder = InternalServerException.Builder()
        if (payload != null) {
            deserializeInternalServerExceptionError(builder, payload)
        }

        // correctErrors runs on the builder before build, as in the operation deserializer.
        return builder.apply { correctErrors() }.build()
    }
}

/**
 * Declares a descriptor for each of the two fields and walks the CBOR map once, in whatever order
 * its keys appear.
 */
private fun deserializeInternalServerExceptionError(builder: InternalServerException.Builder, payload: ByteArray) {
    val deserializer = CborDeserializer(payload)
    val InternalServerExceptionErrorCodeDescriptor = SdkFieldDescriptor(SerialKind.String, CborSerialName("ErrorCode"))
    val InternalServerExceptionMessageDescriptor = SdkFieldDescriptor(SerialKind.String, CborSerialName("Message"))
    val InternalServerExceptionDocumentDescriptor = SdkObjectDescriptor.build {
        trait(CborSerialName("InternalServerException"))
        field(InternalServerExceptionErrorCodeDescriptor)
        field(InternalServerExceptionMessageDescriptor)
    }

    deserializer.deserializeStruct(InternalServerExceptionDocumentDescriptor) {
        loop@while(true) {
            when (findNextFieldIndex()) {
                InternalServerExceptionErrorCodeDescriptor.index -> builder.errorCode = deserializeString()
                InternalServerExceptionMessageDescriptor.index -> builder.message = deserializeString()
                // The loop ends when no fields remain; any key not described above is skipped.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
