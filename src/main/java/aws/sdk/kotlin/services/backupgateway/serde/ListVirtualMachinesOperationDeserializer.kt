/*
 * Turns a ListVirtualMachines HTTP reply into a response or a thrown service exception. A failure
 * status goes to throwListVirtualMachinesError, which parses the rpcv2Cbor error envelope, lets
 * the exception deserializer matching its code re-read the same bytes, attaches metadata and
 * throws. A success status reads the CBOR body into a builder and hands each list element to
 * deserializeVirtualMachineDocument on the same CborDeserializer.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.BackupGatewayException
import aws.sdk.kotlin.services.backupgateway.model.ListVirtualMachinesResponse
import aws.sdk.kotlin.services.backupgateway.model.VirtualMachine
import aws.smithy.kotlin.runtime.awsprotocol.rpcv2.cbor.RpcV2CborErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct

internal class ListVirtualMachinesOperationDeserializer : HttpDeserializer.NonStreaming<ListVirtualMachinesResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListVirtualMachinesResponse {
        // The error function returns Nothing, so on a failure status the body is never read as a
        // success shape.
        if (!call.response.status.isSuccess()) throwListVirtualMachinesError(context, call, payload)
        val builder = ListVirtualMachinesResponse.Builder()
        // A null payload skips parsing, so correctErrors sees a builder with no fields set.
        if (payload != null) deserializeListVirtualMachinesOperationBody(builder, payload)
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwListVirtualMachinesError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The copied call carries a response wrapped with the payload bytes, so the exception
    // deserializers and the error metadata see the body through it.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RpcV2CborErrorDeserializer.deserialize(payload)
    } catch (ex: Exception) {
        throw BackupGatewayException("Failed to parse response as 'rpcv2Cbor' error", ex)
            .also { setAseErrorMetadata(it, wrappedCall.response, null) }
    }

    // The envelope code picks which exception deserializer re-reads the payload for its own
    // fields; any other code falls back to the base exception with only the envelope message.
    val ex = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> BackupGatewayException(errorDetails.message)
    }

    // Metadata is attached after the type is chosen, so modeled and fallback exceptions alike
    // carry the response and the parsed error details.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeListVirtualMachinesOperationBody(builder: ListVirtualMachinesResponse.Builder, payload: ByteArray) {
    val deserializer = CborDeserializer(payload)
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("NextToken"))
    val VIRTUALMACHINES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, CborSerialName("VirtualMachines"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("ListVirtualMachinesResponse"))
        field(NEXTTOKEN_DESCRIPTOR)
        field(VIRTUALMACHINES_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // findNextFieldIndex returns null once the map is exhausted, which ends the loop; keys
        // with no descriptor go to skipValue, so extra fields in the reply are ignored rather than
        // failing.
        loop@while (true) {
            when (findNextFieldIndex()) {
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                VIRTUALMACHINES_DESCRIPTOR.index -> builder.virtualMachines = deserializer.deserializeList(VIRTUALMACHINES_DESCRIPTOR) {
                    val col0 = mutableListOf<VirtualMachine>()
                    while (hasNextElement()) {
                        // A null element raises DeserializationException rather than being stored,
                        // so the list holds only non-null values.
                        val el0 = if (nextHasValue()) deserializeVirtualMachineDocument(deserializer) else throw DeserializationException("Invalid server response, missing required field from 'VirtualMachines'.")
                        col0.add(el0)
                    }
                    col0
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
