/*
 * Summarizes a gateway by its ARN, display name, type, hypervisor id and last-seen time. All five
 * fields are nullable and copied straight from the builder, so any subset may be missing, and
 * correctErrors has nothing to repair.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class Gateway private constructor(builder: Builder) {
    public val gatewayArn: kotlin.String? = builder.gatewayArn

    public val gatewayDisplayName: kotlin.String? = builder.gatewayDisplayName

    /**
     * May hold GatewayType.SdkUnknown as well as HypervisorV1, so code branching on it needs an
     * else case.
     */
    public val gatewayType: aws.sdk.kotlin.services.backupgateway.model.GatewayType? = builder.gatewayType

    public val hypervisorId: kotlin.String? = builder.hypervisorId

    public val lastSeenTime: aws.smithy.kotlin.runtime.time.Instant? = builder.lastSeenTime

    public companion object {
        public inline operator fun invoke(block: Gateway.Builder.() -> kotlin.Unit): Gateway = Gateway.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var gatewayArn: kotlin.String? = null

        public var gatewayDisplayName: kotlin.String? = null

        public var gatewayType: aws.sdk.kotlin.services.backupgateway.model.GatewayType? = null

        public var hypervisorId: kotlin.String? = null

        public var lastSeenTime: aws.smithy.kotlin.runtime.time.Instant? = null

        @PublishedApi
        internal fun build(): Gateway = Gateway(this)

        internal fun correctErrors(): Builder = apply {
        }
    }
}
