/*
 * Describes an enum codec by its class and optional flag, building on the type codec description
 * for equality and hashing.
 */
package alternativa.protocol.info

import kotlin.reflect.KClass

/**
 * Информация об Enum-кодеке.
 */
open class EnumCodecInfo(
        type: KClass<*>,
        optional: Boolean
) : TypeCodecInfo(type, optional) {

    override fun copy(optional: Boolean): CodecInfo {
        return EnumCodecInfo(type, optional)
    }

    override fun toString(): String {
        return "[EnumCodecInfo optional=$optional type=$type]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnumCodecInfo) return false
        if (!super.equals(other)) return false
        if (type != other.type) return false
        return optional == other.optional
    }

    override fun hashCode(): Int {
        // Mixes in the parent hash, which is already built from type and flag, and then adds type
        // and flag again: a parent hash h gives (h*31+type hash)*31+flag hash.
        return (super.hashCode() * 31 + type.hashCode()) * 31 + optional.hashCode()
    }
}
