/*
 * Says when a gateway's maintenance begins, as four nullable Ints: day of month, day of week, hour
 * and minute. No range is enforced and correctErrors changes nothing, so any part may be missing
 * or outside its usual range.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class MaintenanceStartTime private constructor(builder: Builder) {
    /**
     * Example prints dayOfWeek, hourOfDay and minuteOfHour, but not this field.
     */
    public val dayOfMonth: kotlin.Int? = builder.dayOfMonth

    public val dayOfWeek: kotlin.Int? = builder.dayOfWeek

    public val hourOfDay: kotlin.Int? = builder.hourOfDay

    public val minuteOfHour: kotlin.Int? = builder.minuteOfHour

    public companion object {
        public inline operator fun invoke(block: MaintenanceStartTime.Builder.() -> kotlin.Unit): MaintenanceStartTime = MaintenanceStartTime.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var dayOfMonth: kotlin.Int? = null

        public var dayOfWeek: kotlin.Int? = null

        public var hourOfDay: kotlin.Int? = null

        public var minuteOfHour: kotlin.Int? = null

        @PublishedApi
        internal fun build(): MaintenanceStartTime = MaintenanceStartTime(this)

        internal fun correctErrors(): Builder = apply {
        }
    }
}
