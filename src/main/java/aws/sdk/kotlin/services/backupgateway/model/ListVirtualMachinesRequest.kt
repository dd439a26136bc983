/*
 * Parameters for listing virtual machines. Unlike the other requests it has no required field, so
 * even an empty builder block builds.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class ListVirtualMachinesRequest private constructor(builder: Builder) {
    public val hypervisorArn: kotlin.String? = builder.hypervisorArn

    /**
     * maxResults and nextToken are forwarded as given. No bound is applied here, so a zero or
     * negative maxResults is not rejected by this class.
     */
    public val maxResults: kotlin.Int? = builder.maxResults

    public val nextToken: kotlin.String? = builder.nextToken

    public companion object {
        public inline operator fun invoke(block: ListVirtualMachinesRequest.Builder.() -> kotlin.Unit): ListVirtualMachinesRequest = ListVirtualMachinesRequest.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var hypervisorArn: kotlin.String? = null

        public var maxResults: kotlin.Int? = null

        public var nextToken: kotlin.String? = null

        @PublishedApi
        internal fun build(): ListVirtualMachinesRequest = ListVirtualMachinesRequest(this)
    }
}
