/*
 * Models the throttling error as a BackupGatewayException made by its Builder, with an optional
 * errorCode and a message that must be non-null once built.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class ThrottlingException private constructor(builder: Builder) : aws.sdk.kotlin.services.backupgateway.model.BackupGatewayException() {
    public val errorCode: kotlin.String? = builder.errorCode

    /**
     * Construction throws IllegalArgumentException if the Builder still holds a null message.
     */
    override val message: kotlin.String = requireNotNull(builder.message) { "A non-null value must be provided for message" }

    public companion object {
        public inline operator fun invoke(block: ThrottlingException.Builder.() -> kotlin.Unit): ThrottlingException = ThrottlingException.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var errorCode: kotlin.String? = null

        public var message: kotlin.String? = null

        @PublishedApi
        internal fun build(): ThrottlingException = ThrottlingException(this)

        /**
         * Fills a null message with an empty string before build, so a body without Message does
         * not make construction fail.
         */
        internal fun correctErrors(): Builder = apply {
            if (message == null) {
                message = ""
            }
        }
    }
}
