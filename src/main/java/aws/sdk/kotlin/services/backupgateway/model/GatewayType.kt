/*
 * Maps the wire string for gateway types to Kotlin values. fromValue returns the HypervisorV1
 * singleton for HYPERVISOR_V1 and wraps any other string in SdkUnknown, whose toString gives that
 * raw string back.
 */
package aws.sdk.kotlin.services.backupgateway.model

public sealed class GatewayType {
    public abstract val value: kotlin.String

    public object HypervisorV1 : aws.sdk.kotlin.services.backupgateway.model.GatewayType() {
        override val value: kotlin.String = "HYPERVISOR_V1"
        override fun toString(): kotlin.String = value
    }

    /**
     * Being a data class, SdkUnknown("X") equals fromValue("X"), though each call creates a new
     * instance.
     */
    public data class SdkUnknown(override val value: kotlin.String) : aws.sdk.kotlin.services.backupgateway.model.GatewayType() {
        override fun toString(): kotlin.String = value
    }

    public companion object {
        public fun fromValue(value: kotlin.String): aws.sdk.kotlin.services.backupgateway.model.GatewayType = when (value) {
            "HYPERVISOR_V1" -> HypervisorV1
            else -> SdkUnknown(value)
        }
    }
}
