/*
 * Holds the full description of one gateway as returned inside GetGatewayResponse: identity and
 * type, the linked hypervisor, three timestamps, the software version, the maintenance start time
 * and a VPC endpoint. Every field is nullable and taken from the builder without checks, so
 * readers must handle each one being absent, as Example does with safe calls on
 * maintenanceStartTime. correctErrors leaves the builder unchanged.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class GatewayDetails private constructor(builder: Builder) {
    /**
     * deprecationDate, lastSeenTime and nextUpdateAvailabilityTime all use the runtime Instant
     * type; Example prints lastSeenTime through its string form.
     */
    public val deprecationDate: aws.smithy.kotlin.runtime.time.Instant? = builder.deprecationDate

    public val gatewayArn: kotlin.String? = builder.gatewayArn

    public val gatewayDisplayName: kotlin.String? = builder.gatewayDisplayName

    public val gatewayType: aws.sdk.kotlin.services.backupgateway.model.GatewayType? = builder.gatewayType

    public val hypervisorId: kotlin.String? = builder.hypervisorId

    public val lastSeenTime: aws.smithy.kotlin.runtime.time.Instant? = builder.lastSeenTime

    /**
     * A nested value whose own four parts are each nullable, so even a present value may lack an
     * hour or a minute.
     */
    public val maintenanceStartTime: aws.sdk.kotlin.services.backupgateway.model.MaintenanceStartTime? = builder.maintenanceStartTime

    public val nextUpdateAvailabilityTime: aws.smithy.kotlin.runtime.time.Instant? = builder.nextUpdateAvailabilityTime

    public val softwareVersion: kotlin.String? = builder.softwareVersion

    public val vpcEndpoint: kotlin.String? = builder.vpcEndpoint

    public companion object {
        public inline operator fun invoke(block: GatewayDetails.Builder.() -> kotlin.Unit): GatewayDetails = GatewayDetails.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var deprecationDate: aws.smithy.kotlin.runtime.time.Instant? = null

        public var gatewayArn: kotlin.String? = null

        public var gatewayDisplayName: kotlin.String? = null

        public var gatewayType: aws.sdk.kotlin.services.backupgateway.model.GatewayType? = null

        public var hypervisorId: kotlin.String? = null

        public var lastSeenTime: aws.smithy.kotlin.runtime.time.Instant? = null

        public var maintenanceStartTime: aws.sdk.kotlin.services.backupgateway.model.MaintenanceStartTime? = null

        public var nextUpdateAvailabilityTime: aws.smithy.kotlin.runtime.time.Instant? = null

        public var softwareVersion: kotlin.String? = null

        public var vpcEndpoint: kotlin.String? = null

        @PublishedApi
        internal fun build(): GatewayDetails = GatewayDetails(this)

        internal fun correctErrors(): Builder = apply {
        }
    }
}
