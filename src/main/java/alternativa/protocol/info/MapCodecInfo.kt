/*
 * Describes a map codec by key codec info, value codec info and optional flag, with value equality
 * over all three.
 */
package alternativa.protocol.info

import alternativa.protocol.ICodecInfo

/**
 * Информация об Map-кодеке.
 */
open class MapCodecInfo(
        var keyCodecInfo: ICodecInfo,
        var valueCodecInfo: ICodecInfo,
        optional: Boolean

) : CodecInfo(optional) {

    override fun copy(optional: Boolean): CodecInfo {
        return MapCodecInfo(keyCodecInfo, valueCodecInfo, optional)
    }

    override fun toString(): String {
        return "[MapCodecInfo optional=$optional key=$keyCodecInfo value=$valueCodecInfo]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapCodecInfo) return false
        if (keyCodecInfo != other.keyCodecInfo) return false
        if (valueCodecInfo != other.valueCodecInfo) return false
        return optional == other.optional
    }

    /**
     * Both infos are var, so reassigning one changes this hash; an instance held in a hash set or
     * used as a map key must not have them reassigned.
     */
    override fun hashCode(): Int {
        return (keyCodecInfo.hashCode() * 31 + valueCodecInfo.hashCode()) * 31 + optional.hashCode()
    }
}
