/*
 * Returns the ARN assigned to the imported hypervisor in one nullable field.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class ImportHypervisorConfigurationResponse private constructor(builder: Builder) {
    /**
     * Example passes this straight into ListVirtualMachinesRequest, which also accepts null
     * because its hypervisorArn is optional.
     */
    public val hypervisorArn: kotlin.String? = builder.hypervisorArn

    public companion object {
        public inline operator fun invoke(block: ImportHypervisorConfigurationResponse.Builder.() -> kotlin.Unit): ImportHypervisorConfigurationResponse = ImportHypervisorConfigurationResponse.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var hypervisorArn: kotlin.String? = null

        @PublishedApi
        internal fun build(): ImportHypervisorConfigurationResponse = ImportHypervisorConfigurationResponse(this)

        internal fun correctErrors(): Builder = apply {
        }
    }
}
