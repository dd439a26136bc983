/*
 * Represents a key-value tag with both parts required, and gives it value semantics: toString,
 * equals and hashCode all use key then value, so two tags with equal strings are equal and hash
 * alike.
 */
package aws.sdk.kotlin.services.backupgateway.model

import aws.smithy.kotlin.runtime.SdkDsl

public class Tag private constructor(builder: Builder) {
    public val key: kotlin.String = requireNotNull(builder.key) { "A non-null value must be provided for key" }

    public val value: kotlin.String = requireNotNull(builder.value) { "A non-null value must be provided for value" }

    public companion object {
        public inline operator fun invoke(block: Tag.Builder.() -> kotlin.Unit): Tag = Tag.Builder().apply(block).build()
    }

    /**
     * Strings are not quoted, e.g. key env and value prod print as Tag(key=env,value=prod).
     */
    override fun toString(): String = buildString {
        append("Tag(")
        append("key=$key,")
        append("value=$value")
        append(")")
    }

    /**
     * Key "a" (hash 97) and value "b" (hash 98) give 31*97+98 = 3105.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (value.hashCode())
        return result
    }

    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so only another Tag can compare equal.
        if (other == null || this::class != other::class) return false

        other as Tag

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    @SdkDsl
    public class Builder {
        public var key: kotlin.String? = null

        public var value: kotlin.String? = null

        @PublishedApi
        internal fun build(): Tag = Tag(this)
    }
}
