/*
 * Wraps the requested gateway's GatewayDetails in a single nullable field that correctErrors
 * leaves alone.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class GetGatewayResponse private constructor(builder: Builder) {
    /**
     * Can be null even after a call returns; Example dereferences it with !! and fails in that
     * case.
     */
    public val gateway: aws.sdk.kotlin.services.backupgateway.model.GatewayDetails? = builder.gateway

    public companion object {
        public inline operator fun invoke(block: GetGatewayResponse.Builder.() -> kotlin.Unit): GetGatewayResponse = GetGatewayResponse.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var gateway: aws.sdk.kotlin.services.backupgateway.model.GatewayDetails? = null

        @PublishedApi
        internal fun build(): GetGatewayResponse = GetGatewayResponse(this)

        internal fun correctErrors(): Builder = apply {
        }
    }
}
