/*
 * Carries the result of a gateway information update: an optional gatewayArn taken straight from
 * the Builder.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class UpdateGatewayInformationResponse private constructor(builder: Builder) {
    public val gatewayArn: kotlin.String? = builder.gatewayArn

    public companion object {
        public inline operator fun invoke(block: UpdateGatewayInformationResponse.Builder.() -> kotlin.Unit): UpdateGatewayInformationResponse = UpdateGatewayInformationResponse.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var gatewayArn: kotlin.String? = null

        @PublishedApi
        internal fun build(): UpdateGatewayInformationResponse = UpdateGatewayInformationResponse(this)

        /**
         * Changes nothing, because gatewayArn may legally stay null and so needs no default.
         */
        internal fun correctErrors(): Builder = apply {
        }
    }
}
