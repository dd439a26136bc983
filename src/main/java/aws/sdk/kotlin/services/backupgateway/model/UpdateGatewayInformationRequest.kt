/*
 * Holds the input for updating a gateway's details: gatewayArn must be set, while
 * gatewayDisplayName may be left null.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class UpdateGatewayInformationRequest private constructor(builder: Builder) {
    /**
     * Checked in the constructor, so build throws IllegalArgumentException when the Builder's
     * gatewayArn is null.
     */
    public val gatewayArn: kotlin.String = requireNotNull(builder.gatewayArn) { "A non-null value must be provided for gatewayArn" }

    /**
     * Copied without checks; a null here stays null in the request.
     */
    public val gatewayDisplayName: kotlin.String? = builder.gatewayDisplayName

    public companion object {
        public inline operator fun invoke(block: UpdateGatewayInformationRequest.Builder.() -> kotlin.Unit): UpdateGatewayInformationRequest = UpdateGatewayInformationRequest.Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var gatewayArn: kotlin.String? = null

        public var gatewayDisplayName: kotlin.String? = null

        @PublishedApi
        internal fun build(): UpdateGatewayInformationRequest = UpdateGatewayInformationRequest(this)
    }
}
