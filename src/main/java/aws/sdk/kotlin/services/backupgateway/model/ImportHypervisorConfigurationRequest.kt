/*
 * Describes a hypervisor to import. host and name are required and checked at build, while the KMS
 * key ARN, username, password and tag list are optional and passed through unchanged.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class ImportHypervisorConfigurationRequest private constructor(builder: Builder) {
    public val host: kotlin.String = requireNotNull(builder.host) { "A non-null value must be provided for host" }

    /**
     * Optional fields may stay unset; Example sets only host and name.
     */
    public val kmsKeyArn: kotlin.String? = builder.kmsKeyArn

    public val name: kotlin.String = requireNotNull(builder.name) { "A non-null value must be provided for name" }

    /**
     * Stored as a nullable String with no check that username is set alongside it.
     */
    public val password: kotlin.String? = builder.password

    /**
     * Null and an empty list are both accepted.
     */
    public val tags: List<aws.sdk.kotlin.services.backupgateway.model.Tag>? = builder.tags

    public val username: kotlin.String? = builder.username

    public companion object {
        public inline operator fun invoke(block: ImportHypervisorConfigurationRequest.Builder.() -> kotlin.Unit): ImportHypervisorConfigurationRequest = ImportHypervisorConfigurationRequest.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var host: kotlin.String? = null

        public var kmsKeyArn: kotlin.String? = null

        public var name: kotlin.String? = null

        public var password: kotlin.String? = null

        public var tags: List<aws.sdk.kotlin.services.backupgateway.model.Tag>? = null

        public var username: kotlin.String? = null

        @PublishedApi
        internal fun build(): ImportHypervisorConfigurationRequest = ImportHypervisorConfigurationRequest(this)
    }
}
