/*
 * Finishes a Serializer by taking its encoded bytes and wrapping them as an HTTP request body.
 */
package aws.sdk.kotlin.services.backupgateway.serde

import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.toHttpBody
import aws.smithy.kotlin.runtime.serde.Serializer

internal fun Serializer.toHttpBody(): HttpBody = toByteArray().toHttpBody()
