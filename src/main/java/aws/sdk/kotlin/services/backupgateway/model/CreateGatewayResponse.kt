/*
 * Holds the result of creating a gateway as an immutable value with one optional gatewayArn,
 * created only through the nested Builder via invoke or copy. Nothing is validated, so build()
 * succeeds even when gatewayArn is null. Equality and hashing depend on that field alone.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class CreateGatewayResponse private constructor(builder: Builder) {
    public val gatewayArn: kotlin.String? = builder.gatewayArn

    public companion object {
        public inline operator fun invoke(block: CreateGatewayResponse.Builder.() -> kotlin.Unit): CreateGatewayResponse = CreateGatewayResponse.Builder().apply(block).build()
    }
    override fun toString(): String = buildString {
        append("CreateGatewayResponse(")
        append("gatewayArn=$gatewayArn")
        append(")")
    }

    override fun hashCode(): Int {
        // A null gatewayArn hashes to 0, so two responses without an ARN are equal and share a
        // hash.
        return gatewayArn?.hashCode() ?: 0
    }
    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as CreateGatewayResponse

        if (gatewayArn != other.gatewayArn) return false

        return true
    }

    public inline fun copy(block: CreateGatewayResponse.Builder.() -> kotlin.Unit = {}): CreateGatewayResponse = Builder(this).apply(block).build()
    @SdkDsl
    public class Builder {
        public var gatewayArn: kotlin.String? = null

        public constructor()
        @PublishedApi
        internal constructor(x: aws.sdk.kotlin.services.backupgateway.model.CreateGatewayResponse) : this() {
            this.gatewayArn = x.gatewayArn
        }

        @PublishedApi
        internal fun build(): CreateGatewayResponse = CreateGatewayResponse(this)
        // There are no required fields to patch, so this returns the builder unchanged.
        internal fun correctErrors(): Builder = apply {
        }
    }
}
