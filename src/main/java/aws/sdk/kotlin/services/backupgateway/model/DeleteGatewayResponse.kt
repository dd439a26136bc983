/*
 * Holds the result of deleting a gateway as an immutable value carrying an optional gatewayArn,
 * created only through the nested Builder via invoke or copy. The constructor accepts a null ARN,
 * so build() never fails on it, and toString, equals and hashCode each look only at that one
 * field.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class DeleteGatewayResponse private constructor(builder: Builder) {
    public val gatewayArn: kotlin.String? = builder.gatewayArn

    public companion object {
        public inline operator fun invoke(block: DeleteGatewayResponse.Builder.() -> kotlin.Unit): DeleteGatewayResponse = DeleteGatewayResponse.Builder().apply(block).build()
    }
    override fun toString(): String = buildString {
        append("DeleteGatewayResponse(")
        append("gatewayArn=$gatewayArn")
        append(")")
    }

    override fun hashCode(): Int {
        return gatewayArn?.hashCode() ?: 0
    }
    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DeleteGatewayResponse

        // Plain == on String? treats two null ARNs as equal, and a null ARN against a non-null one
        // as unequal.
        if (gatewayArn != other.gatewayArn) return false

        return true
    }

    public inline fun copy(block: DeleteGatewayResponse.Builder.() -> kotlin.Unit = {}): DeleteGatewayResponse = Builder(this).apply(block).build()
    @SdkDsl
    public class Builder {
        public var gatewayArn: kotlin.String? = null

        public constructor()
        @PublishedApi
        internal constructor(x: aws.sdk.kotlin.services.backupgateway.model.DeleteGatewayResponse) : this() {
            this.gatewayArn = x.gatewayArn
        }

        @PublishedApi
        internal fun build(): DeleteGatewayResponse = DeleteGatewayResponse(this)
        // Nothing is required here, so the builder is returned as is.
        internal fun correctErrors(): Builder = apply {
        }
    }
}
