package alternativa.protocol.info

/**
 * Информация о кодеке по имени типа.
 */
class TypeNameCodecInfo(
        val type: String,
        optional: Boolean
) : CodecInfo(optional) {

    /**
     * Only the optional flag changes; the type name string is kept.
     */
    override fun copy(optional: Boolean): CodecInfo {
        return TypeNameCodecInfo(type, optional)
    }
}
