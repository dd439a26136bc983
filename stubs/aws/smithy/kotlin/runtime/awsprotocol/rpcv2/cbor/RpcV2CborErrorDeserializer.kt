// Stand-in for the rpcv2 CBOR error reader of the smithy-kotlin smithy-rpcv2-protocols module, which Maven Central does not serve.
package aws.smithy.kotlin.runtime.awsprotocol.rpcv2.cbor

import aws.smithy.kotlin.runtime.awsprotocol.ErrorDetails
import aws.smithy.kotlin.runtime.serde.DeserializationException
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.dataformat.cbor.databind.CBORMapper

public object RpcV2CborErrorDeserializer {
    private val mapper = CBORMapper()

    public fun deserialize(payload: ByteArray?): ErrorDetails {
        val body = payload?.let { mapper.readTree(it) } as? ObjectNode ?: throw DeserializationException("The error body is not a CBOR map")
        val message = body.get("message")?.textValue() ?: body.get("Message")?.textValue()
        return ErrorDetails(body.get("__type")?.textValue()?.substringAfterLast('#'), message, null)
    }
}
