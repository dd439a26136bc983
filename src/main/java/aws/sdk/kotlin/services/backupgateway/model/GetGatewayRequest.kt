/*
 * Identifies one gateway by ARN for a GetGateway call. build throws IllegalArgumentException if
 * gatewayArn was never set, because the builder supplies no default.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class GetGatewayRequest private constructor(builder: Builder) {
    public val gatewayArn: kotlin.String = requireNotNull(builder.gatewayArn) { "A non-null value must be provided for gatewayArn" }

    public companion object {
        public inline operator fun invoke(block: GetGatewayRequest.Builder.() -> kotlin.Unit): GetGatewayRequest = GetGatewayRequest.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var gatewayArn: kotlin.String? = null

        @PublishedApi
        internal fun build(): GetGatewayRequest = GetGatewayRequest(this)
    }
}
