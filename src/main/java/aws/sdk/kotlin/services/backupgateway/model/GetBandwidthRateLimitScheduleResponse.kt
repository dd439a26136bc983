/*
 * Returns a gateway's schedule as a list of BandwidthRateLimitInterval values together with the
 * gateway ARN; both fields are nullable.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class GetBandwidthRateLimitScheduleResponse private constructor(builder: Builder) {
    /**
     * Null and an empty list are distinct values here. Example folds both into the same case with
     * orEmpty before iterating.
     */
    public val bandwidthRateLimitIntervals: List<aws.sdk.kotlin.services.backupgateway.model.BandwidthRateLimitInterval>? = builder.bandwidthRateLimitIntervals

    public val gatewayArn: kotlin.String? = builder.gatewayArn

    public companion object {
        public inline operator fun invoke(block: GetBandwidthRateLimitScheduleResponse.Builder.() -> kotlin.Unit): GetBandwidthRateLimitScheduleResponse = GetBandwidthRateLimitScheduleResponse.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var bandwidthRateLimitIntervals: List<aws.sdk.kotlin.services.backupgateway.model.BandwidthRateLimitInterval>? = null

        public var gatewayArn: kotlin.String? = null

        @PublishedApi
        internal fun build(): GetBandwidthRateLimitScheduleResponse = GetBandwidthRateLimitScheduleResponse(this)

        /**
         * Leaves both fields as they are, so a response lacking the list keeps it null.
         */
        internal fun correctErrors(): Builder = apply {
        }
    }
}
