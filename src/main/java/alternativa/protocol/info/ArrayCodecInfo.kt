/*
 * Describes an array codec by its element codec info and optional flag; equals and hashCode
 * compare both, so equal descriptions match in hash collections.
 */
package alternativa.protocol.info

import alternativa.protocol.ICodecInfo

/**
 * Информация об Array-кодеке.
 */
open class ArrayCodecInfo(
        elementCodecInfo: ICodecInfo,
        optional: Boolean
) : CollectionCodecInfo(elementCodecInfo, optional) {

    /**
     * Returns a new array description with the given flag, reusing the same element info object.
     */
    override fun copy(optional: Boolean): ArrayCodecInfo {
        return ArrayCodecInfo(elementCodecInfo, optional)
    }

    override fun toString(): String {
        return "[ArrayCodecInfo optional=$optional element=$elementCodecInfo]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArrayCodecInfo) return false
        if (elementCodecInfo != other.elementCodecInfo) return false
        return optional == other.optional
    }

    override fun hashCode(): Int {
        return elementCodecInfo.hashCode() * 31 + optional.hashCode()
    }
}
