/*
 * Common base for the service's error types: it extends ServiceException with three constructors
 * that forward message and cause.
 */
package aws.sdk.kotlin.services.backupgateway.model

public open class BackupGatewayException : aws.smithy.kotlin.runtime.ServiceException {
    public constructor() : super()

    public constructor(message: kotlin.String?) : super(message)

    public constructor(message: kotlin.String?, cause: kotlin.Throwable?) : super(message, cause)
}
