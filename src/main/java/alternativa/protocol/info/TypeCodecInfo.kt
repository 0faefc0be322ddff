/*
 * Describes a codec for a single registered type by its KClass and optional flag; equality and
 * hashing use both.
 */
package alternativa.protocol.info

import kotlin.reflect.KClass

/**
 * Информация об кодеке типа, зарегистрированного в платформе или в конкретном протоколе.
 */
open class TypeCodecInfo(
        val type: KClass<*>,
        optional: Boolean
) : CodecInfo(optional) {

    override fun copy(optional: Boolean): CodecInfo {
        return TypeCodecInfo(type, optional)
    }

    override fun toString(): String {
        // Prints only the simple name; KClass.simpleName is null for anonymous classes, so such a
        // type prints as null.
        return "[TypeCodecInfo optional=$optional type=${type.simpleName}]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeCodecInfo) return false
        if (type != other.type) return false
        return optional == other.optional
    }

    override fun hashCode(): Int {
        return type.hashCode() * 31 + optional.hashCode()
    }
}
