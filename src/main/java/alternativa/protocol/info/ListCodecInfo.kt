/*
 * Describes a list codec by its element codec info and optional flag. A list and an array
 * description with the same element never compare equal, since equals requires a ListCodecInfo.
 */
package alternativa.protocol.info

import alternativa.protocol.ICodecInfo

/**
 * Информация об List-кодеке.
 */
open class ListCodecInfo(
        elementCodecInfo: ICodecInfo,
        optional: Boolean
) : CollectionCodecInfo(elementCodecInfo, optional) {

    /**
     * Keeps the element info reference and changes only the flag.
     */
    override fun copy(optional: Boolean): ListCodecInfo {
        return ListCodecInfo(elementCodecInfo, optional)
    }

    override fun toString(): String {
        return "[ListCodecInfo optional=$optional element=$elementCodecInfo]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListCodecInfo) return false
        if (elementCodecInfo != other.elementCodecInfo) return false
        return optional == other.optional
    }

    override fun hashCode(): Int {
        return elementCodecInfo.hashCode() * 31 + optional.hashCode()
    }
}
