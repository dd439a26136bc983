package aws.sdk.kotlin.services.backupgateway.serde

import aws.sdk.kotlin.services.backupgateway.model.ValidationException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class ValidationExceptionDeserializer : HttpDeserializer.NonStreaming<ValidationException> {
    /**
     * With a null payload, the exception is still built with no decoded fields.
     */
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ValidationException {
        val builder = ValidationException.Builder()
        if (payload != null) {
            builder.deserializeValidationExceptionError(payload)
        }
        // correctErrors runs on every path before build, whether or not a payload was decoded.
        builder.correctErrors()
        return builder.build()
    }
}
