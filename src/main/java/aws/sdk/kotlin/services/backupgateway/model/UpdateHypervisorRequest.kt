/*
 * Holds the input for updating a hypervisor: hypervisorArn is required, while host, log group,
 * name and the credentials are optional and copied unchanged from the Builder.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class UpdateHypervisorRequest private constructor(builder: Builder) {
    public val host: kotlin.String? = builder.host

    /**
     * The only checked property; build throws IllegalArgumentException if it is null, no matter
     * what else was set.
     */
    public val hypervisorArn: kotlin.String = requireNotNull(builder.hypervisorArn) { "A non-null value must be provided for hypervisorArn" }

    public val logGroupArn: kotlin.String? = builder.logGroupArn

    public val name: kotlin.String? = builder.name

    /**
     * Kept exactly as given, null included, with no checks on any of the optional fields.
     */
    public val password: kotlin.String? = builder.password

    public val username: kotlin.String? = builder.username

    public companion object {
        public inline operator fun invoke(block: UpdateHypervisorRequest.Builder.() -> kotlin.Unit): UpdateHypervisorRequest = UpdateHypervisorRequest.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var host: kotlin.String? = null

        public var hypervisorArn: kotlin.String? = null

        public var logGroupArn: kotlin.String? = null

        public var name: kotlin.String? = null

        public var password: kotlin.String? = null

        public var username: kotlin.String? = null

        @PublishedApi
        internal fun build(): UpdateHypervisorRequest = UpdateHypervisorRequest(this)
    }
}
