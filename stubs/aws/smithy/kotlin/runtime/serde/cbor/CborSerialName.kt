// Stand-in for the field trait of the smithy-kotlin serde-cbor module, which Maven Central does not serve.
package aws.smithy.kotlin.runtime.serde.cbor

import aws.smithy.kotlin.runtime.serde.FieldTrait
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor

public data class CborSerialName(public val name: String) : FieldTrait

internal val SdkFieldDescriptor.serialName: String
    get() = traits.filterIsInstance<CborSerialName>().single().name
