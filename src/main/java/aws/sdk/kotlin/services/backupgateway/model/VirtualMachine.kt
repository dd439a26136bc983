/*
 * Describes a virtual machine by optional hypervisor id, name and resource ARN; no property is
 * checked, so build always succeeds, even with every field null.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class VirtualMachine private constructor(builder: Builder) {
    public val hypervisorId: kotlin.String? = builder.hypervisorId

    public val name: kotlin.String? = builder.name

    public val resourceArn: kotlin.String? = builder.resourceArn

    public companion object {
        public inline operator fun invoke(block: VirtualMachine.Builder.() -> kotlin.Unit): VirtualMachine = VirtualMachine.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var hypervisorId: kotlin.String? = null

        public var name: kotlin.String? = null

        public var resourceArn: kotlin.String? = null

        @PublishedApi
        internal fun build(): VirtualMachine = VirtualMachine(this)
    }
}
