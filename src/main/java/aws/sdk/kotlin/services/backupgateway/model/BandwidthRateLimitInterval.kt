/*
 * Describes one window of a gateway's bandwidth schedule: a list of day numbers, a start and end
 * hour and minute, and an optional average upload cap in bits per second. The day list and all
 * four time parts are required at build time, while correctErrors fills them with defaults. No
 * range or ordering check is made, so an end before its start or an hour above 23 is kept as
 * given.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class BandwidthRateLimitInterval private constructor(builder: Builder) {
    /**
     * Null means the window carries no cap; Example prints that case as none.
     */
    public val averageUploadRateLimitInBitsPerSec: kotlin.Long? = builder.averageUploadRateLimitInBitsPerSec

    public val daysOfWeek: List<kotlin.Int> = requireNotNull(builder.daysOfWeek) { "A non-null value must be provided for daysOfWeek" }

    public val endHourOfDay: kotlin.Int = requireNotNull(builder.endHourOfDay) { "A non-null value must be provided for endHourOfDay" }

    public val endMinuteOfHour: kotlin.Int = requireNotNull(builder.endMinuteOfHour) { "A non-null value must be provided for endMinuteOfHour" }

    public val startHourOfDay: kotlin.Int = requireNotNull(builder.startHourOfDay) { "A non-null value must be provided for startHourOfDay" }

    public val startMinuteOfHour: kotlin.Int = requireNotNull(builder.startMinuteOfHour) { "A non-null value must be provided for startMinuteOfHour" }

    public companion object {
        public inline operator fun invoke(block: BandwidthRateLimitInterval.Builder.() -> kotlin.Unit): BandwidthRateLimitInterval = BandwidthRateLimitInterval.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var averageUploadRateLimitInBitsPerSec: kotlin.Long? = null

        public var daysOfWeek: List<kotlin.Int>? = null

        public var endHourOfDay: kotlin.Int? = null

        public var endMinuteOfHour: kotlin.Int? = null

        public var startHourOfDay: kotlin.Int? = null

        public var startMinuteOfHour: kotlin.Int? = null

        @PublishedApi
        internal fun build(): BandwidthRateLimitInterval = BandwidthRateLimitInterval(this)

        /**
         * Fills each missing required field so build succeeds. For example, a builder holding only
         * daysOfWeek = listOf(2) becomes the window 0:0 to 0:0 on day 2, with the cap left null.
         */
        internal fun correctErrors(): Builder = apply {
            if (daysOfWeek == null) {
                daysOfWeek = emptyList()
            }
            if (endHourOfDay == null) {
                endHourOfDay = 0
            }
            if (endMinuteOfHour == null) {
                endMinuteOfHour = 0
            }
            if (startHourOfDay == null) {
                startHourOfDay = 0
            }
            if (startMinuteOfHour == null) {
                startMinuteOfHour = 0
            }
        }
    }
}
