/*
 * Returns one batch of VirtualMachine values plus a nextToken; both are nullable and unchecked.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class ListVirtualMachinesResponse private constructor(builder: Builder) {
    /**
     * Has the same name and type as ListVirtualMachinesRequest.nextToken, so it can be copied into
     * a follow-up request. Example makes one call and never reads it.
     */
    public val nextToken: kotlin.String? = builder.nextToken

    public val virtualMachines: List<aws.sdk.kotlin.services.backupgateway.model.VirtualMachine>? = builder.virtualMachines

    public companion object {
        public inline operator fun invoke(block: ListVirtualMachinesResponse.Builder.() -> kotlin.Unit): ListVirtualMachinesResponse = ListVirtualMachinesResponse.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var nextToken: kotlin.String? = null

        public var virtualMachines: List<aws.sdk.kotlin.services.backupgateway.model.VirtualMachine>? = null

        @PublishedApi
        internal fun build(): ListVirtualMachinesResponse = ListVirtualMachinesResponse(this)

        internal fun correctErrors(): Builder = apply {
        }
    }
}
