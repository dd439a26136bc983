/*
 * Holds the input for setting a gateway's bandwidth rate limit schedule: an immutable request made
 * through the nested mutable Builder, whose two fields are both required.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class PutBandwidthRateLimitScheduleRequest private constructor(builder: Builder) {
    /**
     * Both properties are checked as the constructor runs, in this order, so build throws
     * IllegalArgumentException naming the intervals first if both are null; an empty list passes.
     */
    public val bandwidthRateLimitIntervals: List<aws.sdk.kotlin.services.backupgateway.model.BandwidthRateLimitInterval> = requireNotNull(builder.bandwidthRateLimitIntervals) { "A non-null value must be provided for bandwidthRateLimitIntervals" }

    public val gatewayArn: kotlin.String = requireNotNull(builder.gatewayArn) { "A non-null value must be provided for gatewayArn" }

    public companion object {
        public inline operator fun invoke(block: PutBandwidthRateLimitScheduleRequest.Builder.() -> kotlin.Unit): PutBandwidthRateLimitScheduleRequest = PutBandwidthRateLimitScheduleRequest.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var bandwidthRateLimitIntervals: List<aws.sdk.kotlin.services.backupgateway.model.BandwidthRateLimitInterval>? = null

        public var gatewayArn: kotlin.String? = null

        /**
         * Internal, but published so that the public inline invoke can call it from callers' code.
         */
        @PublishedApi
        internal fun build(): PutBandwidthRateLimitScheduleRequest = PutBandwidthRateLimitScheduleRequest(this)
    }
}
