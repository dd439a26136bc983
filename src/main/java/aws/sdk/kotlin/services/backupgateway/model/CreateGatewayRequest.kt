/*
 * Holds the input for creating a gateway as an immutable value assembled through the nested
 * Builder. Callers set Builder fields via the companion invoke or copy, and build() hands the
 * builder to the private constructor. The constructor throws IllegalArgumentException if
 * activationKey, gatewayDisplayName or gatewayType is null, while tags may stay null. equals,
 * hashCode and toString cover all four properties.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class CreateGatewayRequest private constructor(builder: Builder) {
    /**
     * This is checked at construction, so no instance can exist with a missing required field, and
     * the error message names that field.
     */
    public val activationKey: kotlin.String = requireNotNull(builder.activationKey) { "A non-null value must be provided for activationKey" }

    public val gatewayDisplayName: kotlin.String = requireNotNull(builder.gatewayDisplayName) { "A non-null value must be provided for gatewayDisplayName" }

    public val gatewayType: aws.sdk.kotlin.services.backupgateway.model.GatewayType = requireNotNull(builder.gatewayType) { "A non-null value must be provided for gatewayType" }

    public val tags: List<aws.sdk.kotlin.services.backupgateway.model.Tag>? = builder.tags

    public companion object {
        /**
         * The block runs on a fresh Builder, and build() then enforces the required fields.
         */
        public inline operator fun invoke(block: CreateGatewayRequest.Builder.() -> kotlin.Unit): CreateGatewayRequest = CreateGatewayRequest.Builder().apply(block).build()
    }
    override fun toString(): String = buildString {
        append("CreateGatewayRequest(")
        append("activationKey=$activationKey,")
        append("gatewayDisplayName=$gatewayDisplayName,")
        append("gatewayType=$gatewayType,")
        append("tags=$tags")
        append(")")
    }

    override fun hashCode(): Int {
        var result = activationKey.hashCode()
        result = 31 * result + (gatewayDisplayName.hashCode())
        result = 31 * result + (gatewayType.hashCode())
        // Null tags add 0, so a request without tags hashes as 31 times the value folded from the
        // first three fields.
        result = 31 * result + (tags?.hashCode() ?: 0)
        return result
    }
    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as CreateGatewayRequest

        if (activationKey != other.activationKey) return false
        if (gatewayDisplayName != other.gatewayDisplayName) return false
        if (gatewayType != other.gatewayType) return false
        if (tags != other.tags) return false

        return true
    }

    /**
     * Seeds a Builder from this instance, lets block override fields, then rebuilds, so the
     * required fields are checked again.
     */
    public inline fun copy(block: CreateGatewayRequest.Builder.() -> kotlin.Unit = {}): CreateGatewayRequest = Builder(this).apply(block).build()
    @SdkDsl
    public class Builder {
        public var activationKey: kotlin.String? = null

        public var gatewayDisplayName: kotlin.String? = null

        public var gatewayType: aws.sdk.kotlin.services.backupgateway.model.GatewayType? = null

        public var tags: List<aws.sdk.kotlin.services.backupgateway.model.Tag>? = null

        public constructor()
        @PublishedApi
        internal constructor(x: aws.sdk.kotlin.services.backupgateway.model.CreateGatewayRequest) : this() {
            this.activationKey = x.activationKey
            this.gatewayDisplayName = x.gatewayDisplayName
            this.gatewayType = x.gatewayType
            this.tags = x.tags
        }

        @PublishedApi
        internal fun build(): CreateGatewayRequest = CreateGatewayRequest(this)
        // Swaps each null required field for a placeholder so a later build() cannot fail on
        // requireNotNull; tags and any fields already set are left alone.
        internal fun correctErrors(): Builder = apply {
            if (activationKey == null) {
                activationKey = ""
            }
            if (gatewayDisplayName == null) {
                gatewayDisplayName = ""
            }
            if (gatewayType == null) {
                gatewayType = GatewayType.SdkUnknown("no value provided")
            }
        }
    }
}
