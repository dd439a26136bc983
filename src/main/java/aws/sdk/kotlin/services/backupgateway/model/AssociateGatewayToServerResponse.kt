/*
 * Carries the gateway ARN returned by the association call. The field is nullable and unchecked,
 * so a response without it still builds.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class AssociateGatewayToServerResponse private constructor(builder: Builder) {
    public val gatewayArn: kotlin.String? = builder.gatewayArn

    public companion object {
        public inline operator fun invoke(block: AssociateGatewayToServerResponse.Builder.() -> kotlin.Unit): AssociateGatewayToServerResponse = AssociateGatewayToServerResponse.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var gatewayArn: kotlin.String? = null

        @PublishedApi
        internal fun build(): AssociateGatewayToServerResponse = AssociateGatewayToServerResponse(this)

        /**
         * Has nothing to fill in, because the only field is optional.
         */
        internal fun correctErrors(): Builder = apply {
        }
    }
}
