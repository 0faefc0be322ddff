/*
 * Describes a set codec by a reassignable element codec info and optional flag; it compares equal
 * only to another SetCodecInfo with the same element info and flag.
 */
package alternativa.protocol.info

import alternativa.protocol.ICodecInfo

/**
 * Информация об Set-кодеке.
 */
open class SetCodecInfo(
        var elementCodecInfo: ICodecInfo,
        optional: Boolean

) : CodecInfo(optional) {

    override fun copy(optional: Boolean): CodecInfo {
        return SetCodecInfo(elementCodecInfo, optional)
    }

    override fun toString(): String {
        return "[SetCodecInfo optional=$optional element=$elementCodecInfo]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetCodecInfo) return false
        if (elementCodecInfo != other.elementCodecInfo) return false
        return optional == other.optional
    }

    /**
     * With an element hash of 5 and the flag false, this gives 5*31+1237 = 1392.
     */
    override fun hashCode(): Int {
        return elementCodecInfo.hashCode() * 31 + optional.hashCode()
    }
}
