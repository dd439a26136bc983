/*
 * Builds a ResourceNotFoundException from a CBOR error body. deserialize makes a builder, fills it
 * from the payload when there is one, then runs correctErrors and builds. It never looks at the
 * status or context, so the caller must already have matched the error code to this type.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.ResourceNotFoundException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeStruct

class ResourceNotFoundExceptionDeserializer : HttpDeserializer.NonStreaming<ResourceNotFoundException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ResourceNotFoundException {
        val builder = ResourceNotFoundException.Builder()
        // A null payload yields an exception with errorCode and message unset.
        if (payload != null) {
            deserializeResourceNotFoundExceptionError(builder, payload)
        }
        return builder.apply { correctErrors() }.build()
    }
}

private fun deserializeResourceNotFoundExceptionError(builder: ResourceNotFoundException.Builder, payload: ByteArray) {
    val deserializer = CborDeserializer(payload)
    // Both fields are read as CBOR strings under these exact key names.
    val ResourceNotFoundExceptionErrorCodeDescriptor = SdkFieldDescriptor(SerialKind.String, CborSerialName("ErrorCode"))
    val ResourceNotFoundExceptionMessageDescriptor = SdkFieldDescriptor(SerialKind.String, CborSerialName("Message"))
    val ResourceNotFoundExceptionDocumentDescriptor = SdkObjectDescriptor.build {
        trait(CborSerialName("ResourceNotFoundException"))
        field(ResourceNotFoundExceptionErrorCodeDescriptor)
        field(ResourceNotFoundExceptionMessageDescriptor)
    }

    deserializer.deserializeStruct(ResourceNotFoundExceptionDocumentDescriptor) {
        loop@while(true) {
            // Only ErrorCode and Message are kept; every other key, such as an envelope type key,
            // is passed over with skipValue, and the loop stops when findNextFieldIndex returns
            // null.
            when (findNextFieldIndex()) {
                ResourceNotFoundExceptionErrorCodeDescriptor.index -> builder.errorCode = deserializeString()
                ResourceNotFoundExceptionMessageDescriptor.index -> builder.message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
