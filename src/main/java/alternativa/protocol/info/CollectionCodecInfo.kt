package alternativa.protocol.info

import alternativa.protocol.ICodecInfo

/**
 * Информация об кодеке коллекции.
 */
abstract class CollectionCodecInfo(
        val elementCodecInfo: ICodecInfo,
        optional: Boolean
) : CodecInfo(optional)
