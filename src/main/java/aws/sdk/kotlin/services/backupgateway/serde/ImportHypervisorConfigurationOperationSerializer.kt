/*
 * Builds the HTTP request for ImportHypervisorConfiguration: a POST to one fixed operation path
 * whose body is the request encoded as a CBOR map. The public serializer sets the method and path,
 * then asks the private body function for the payload and only afterwards fills in the content
 * type. The body function declares a descriptor for each of the six request fields and writes them
 * in a fixed order. Host and name are always written, while kmsKeyArn, password, tags and username
 * are left out of the map when null.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.ImportHypervisorConfigurationRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.cbor.CborSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

class ImportHypervisorConfigurationOperationSerializer : HttpSerializer.NonStreaming<ImportHypervisorConfigurationRequest> {
    override fun serialize(context: ExecutionContext, input: ImportHypervisorConfigurationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // The path names the service and operation, and no query string is added, so all input
            // travels in the body.
            path.encoded = "/service/BackupOnPremises_v20210101/operation/ImportHypervisorConfiguration"
        }
        builder.body = serializeImportHypervisorConfigurationOperationBody(context, input)
        // setMissing leaves any Content-Type already on the builder in place and only adds the
        // CBOR type when none is set.
        builder.headers.setMissing("Content-Type", "application/cbor")
        return builder
    }
}

private fun serializeImportHypervisorConfigurationOperationBody(context: ExecutionContext, input: ImportHypervisorConfigurationRequest): HttpBody {
    val serializer = CborSerializer()
    val ImportHypervisorConfigurationRequestHostDescriptor = SdkFieldDescriptor(SerialKind.String, CborSerialName("Host"))
    val ImportHypervisorConfigurationRequestKmsKeyArnDescriptor = SdkFieldDescriptor(SerialKind.String, CborSerialName("KmsKeyArn"))
    val ImportHypervisorConfigurationRequestNameDescriptor = SdkFieldDescriptor(SerialKind.String, CborSerialName("Name"))
    val ImportHypervisorConfigurationRequestPasswordDescriptor = SdkFieldDescriptor(SerialKind.String, CborSerialName("Password"))
    val ImportHypervisorConfigurationRequestTagsDescriptor = SdkFieldDescriptor(SerialKind.List, CborSerialName("Tags"))
    val ImportHypervisorConfigurationRequestUsernameDescriptor = SdkFieldDescriptor(SerialKind.String, CborSerialName("Username"))
    val ImportHypervisorConfigurationRequestDocumentDescriptor = SdkObjectDescriptor.build {
        trait(CborSerialName("ImportHypervisorConfigurationRequest"))
        field(ImportHypervisorConfigurationRequestHostDescriptor)
        field(ImportHypervisorConfigurationRequestKmsKeyArnDescriptor)
        field(ImportHypervisorConfigurationRequestNameDescriptor)
        field(ImportHypervisorConfigurationRequestPasswordDescriptor)
        field(ImportHypervisorConfigurationRequestTagsDescriptor)
        field(ImportHypervisorConfigurationRequestUsernameDescriptor)
    }

    serializer.serializeStruct(ImportHypervisorConfigurationRequestDocumentDescriptor) {
        // Host is written with no null check, unlike the optional fields below.
        field(ImportHypervisorConfigurationRequestHostDescriptor, input.host)
        // A null kmsKeyArn drops the key from the map instead of writing a null value; password
        // and username follow the same rule.
        input.kmsKeyArn?.let { field(ImportHypervisorConfigurationRequestKmsKeyArnDescriptor, it) }
        field(ImportHypervisorConfigurationRequestNameDescriptor, input.name)
        input.password?.let { field(ImportHypervisorConfigurationRequestPasswordDescriptor, it) }
        // Null tags omit the key, while an empty list is still written as an empty CBOR list.
        if (input.tags != null) {
            listField(ImportHypervisorConfigurationRequestTagsDescriptor) {
                for (el0 in input.tags) {
                    // Each tag is encoded as a nested structure by serializeTagDocument, in list
                    // order.
                    serializeSdkSerializable(asSdkSerializable(el0, ::serializeTagDocument))
                }
            }
        }
        input.username?.let { field(ImportHypervisorConfigurationRequestUsernameDescriptor, it) }
    }
    // The finished CBOR bytes become the request body.
    return serializer.toHttpBody()
}
