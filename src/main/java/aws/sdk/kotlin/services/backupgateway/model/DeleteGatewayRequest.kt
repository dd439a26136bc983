/*
 * Holds the input naming the gateway to delete by its gatewayArn, built through the nested Builder
 * via the companion invoke or copy. build() hands the builder to the private constructor, which
 * throws IllegalArgumentException when gatewayArn is null, so every instance carries a non-null
 * ARN.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class DeleteGatewayRequest private constructor(builder: Builder) {
    public val gatewayArn: kotlin.String = requireNotNull(builder.gatewayArn) { "A non-null value must be provided for gatewayArn" }

    public companion object {
        public inline operator fun invoke(block: DeleteGatewayRequest.Builder.() -> kotlin.Unit): DeleteGatewayRequest = DeleteGatewayRequest.Builder().apply(block).build()
    }
    override fun toString(): String = buildString {
        append("DeleteGatewayRequest(")
        append("gatewayArn=$gatewayArn")
        append(")")
    }

    override fun hashCode(): Int {
        return gatewayArn.hashCode()
    }
    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DeleteGatewayRequest

        if (gatewayArn != other.gatewayArn) return false

        return true
    }

    /**
     * Starts from this request's gatewayArn, lets block replace it, and rebuilds, so setting it to
     * null inside block makes copy throw.
     */
    public inline fun copy(block: DeleteGatewayRequest.Builder.() -> kotlin.Unit = {}): DeleteGatewayRequest = Builder(this).apply(block).build()
    @SdkDsl
    public class Builder {
        public var gatewayArn: kotlin.String? = null

        public constructor()
        @PublishedApi
        internal constructor(x: aws.sdk.kotlin.services.backupgateway.model.DeleteGatewayRequest) : this() {
            this.gatewayArn = x.gatewayArn
        }

        @PublishedApi
        internal fun build(): DeleteGatewayRequest = DeleteGatewayRequest(this)
        // Fills a null gatewayArn with an empty string so a later build() passes requireNotNull; a
        // value already set is kept.
        internal fun correctErrors(): Builder = apply {
            if (gatewayArn == null) {
                gatewayArn = ""
            }
        }
    }
}
