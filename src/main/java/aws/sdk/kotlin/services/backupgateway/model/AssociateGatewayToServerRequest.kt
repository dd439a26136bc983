/*
 * Holds the two ARNs needed to associate a gateway with a server. Both are required and checked
 * when the builder is turned into a request.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class AssociateGatewayToServerRequest private constructor(builder: Builder) {
    public val gatewayArn: kotlin.String = requireNotNull(builder.gatewayArn) { "A non-null value must be provided for gatewayArn" }

    public val serverArn: kotlin.String = requireNotNull(builder.serverArn) { "A non-null value must be provided for serverArn" }

    public companion object {
        /**
         * Lets callers write AssociateGatewayToServerRequest { ... }: a fresh builder is set up by
         * the block and then built. A block that leaves either ARN unset throws
         * IllegalArgumentException.
         */
        public inline operator fun invoke(block: AssociateGatewayToServerRequest.Builder.() -> kotlin.Unit): AssociateGatewayToServerRequest = AssociateGatewayToServerRequest.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var gatewayArn: kotlin.String? = null

        public var serverArn: kotlin.String? = null

        /**
         * Internal but marked PublishedApi, so the public inline invoke can call it at callers'
         * sites.
         */
        @PublishedApi
        internal fun build(): AssociateGatewayToServerRequest = AssociateGatewayToServerRequest(this)
    }
}
