/*
 * Drives the GetGateway operation deserializer with hand-built CBOR error bodies to check how
 * envelope codes map to exception types and what each exception carries. getGatewayFailure wraps a
 * payload in a 400 response with an empty body, so the bytes reach the deserializer only through
 * the payload argument. It returns the base-typed exception that the deserializer throws.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.BackupGatewayException
import aws.sdk.kotlin.services.backupgateway.model.InternalServerException
import aws.sdk.kotlin.services.backupgateway.model.ResourceNotFoundException
import aws.sdk.kotlin.services.backupgateway.model.ThrottlingException
import aws.sdk.kotlin.services.backupgateway.model.ValidationException
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.time.Instant
import com.fasterxml.jackson.dataformat.cbor.databind.CBORMapper
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertNotNull

class ErrorMappingTest {
    private fun getGatewayFailure(payload: ByteArray): BackupGatewayException {
        val response = HttpResponse(HttpStatusCode.BadRequest, Headers.Empty, HttpBody.Empty)
        val call = HttpCall(HttpRequestBuilder().build(), response, Instant.now(), Instant.now())
        return assertFailsWith<BackupGatewayException> { GetGatewayOperationDeserializer().deserialize(ExecutionContext(), call, payload) }
    }

    /**
     * Each body names the code with a backupgateway# prefix, while the assertions expect
     * sdkErrorMetadata.errorCode to be the bare code, so the envelope parser is expected to drop
     * the prefix.
     */
    private fun errorBody(code: String) = CBORMapper().writeValueAsBytes(
        mapOf("__type" to "backupgateway#$code", "ErrorCode" to "E-$code", "Message" to "failed with $code"),
    )

    @Test
    fun modeledCodesBecomeTheirExceptions() {
        val expected = mapOf(
            "ThrottlingException" to ThrottlingException::class,
            "InternalServerException" to InternalServerException::class,
            "ValidationException" to ValidationException::class,
            "ResourceNotFoundException" to ResourceNotFoundException::class,
        )
        for ((code, type) in expected) {
            val ex = getGatewayFailure(errorBody(code))
            assertEquals(type, ex::class)
            val errorCode = when (ex) {
                is ThrottlingException -> ex.errorCode
                is InternalServerException -> ex.errorCode
                is ValidationException -> ex.errorCode
                is ResourceNotFoundException -> ex.errorCode
                else -> null
            }
            // For a code X, the body's ErrorCode E-X must reach the exception's own field, while
            // its Message becomes ex.message.
            assertEquals("E-$code", errorCode)
            assertEquals("failed with $code", ex.message)
            assertEquals(code, ex.sdkErrorMetadata.errorCode)
            // The original 400 status must survive in the metadata's protocol response.
            assertEquals(HttpStatusCode.BadRequest, (ex.sdkErrorMetadata.protocolResponse as HttpResponse).status)
        }
    }

    @Test
    fun unknownCodeBecomesTheBaseExceptionWithItsCode() {
        // A code outside the modeled set still yields an exception of the base type, with the
        // envelope message and the code kept in metadata.
        val ex = getGatewayFailure(errorBody("ServiceUnavailableException"))
        assertEquals(BackupGatewayException::class, ex::class)
        assertEquals("failed with ServiceUnavailableException", ex.message)
        assertEquals("ServiceUnavailableException", ex.sdkErrorMetadata.errorCode)
    }

    @Test
    fun unreadableBodyBecomesTheBaseExceptionWithACause() {
        // Bytes that fail the envelope parse must produce the base exception with the parse
        // failure kept as its cause.
        val ex = getGatewayFailure("not cbor at all".toByteArray())
        assertEquals(BackupGatewayException::class, ex::class)
        assertNotNull(ex.cause)
    }
}
