/*
 * Serializes an AvailableUpgradeItem as three values, available, category and
 * timeToEndUpgradeInSec, each through a sub-codec fetched in init. Decode builds the item and
 * fills the fields in that order, and encode writes them in the same order so the two stay in
 * step.
 */
package _codec.projects.tanks.multiplatform.panel.model.garage.availableupgrades

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.panel.model.garage.availableupgrades.AvailableUpgradeItem

class CodecAvailableUpgradeItem : ICodec {

    private lateinit var codec_available: ICodec
    private lateinit var codec_category: ICodec
    private lateinit var codec_timeToEndUpgradeInSec: ICodec

    override fun init(protocol: IProtocol) {
        codec_available = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        // category is an ItemViewCategoryEnum read through an enum codec, not a raw int.
        codec_category = protocol.getCodec(EnumCodecInfo(ItemViewCategoryEnum::class, false))
        codec_timeToEndUpgradeInSec = protocol.getCodec(TypeCodecInfo(Long::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = AvailableUpgradeItem()

        cc.available = codec_available.decode(protocolBuffer) as Boolean
        cc.category = codec_category.decode(protocolBuffer) as ItemViewCategoryEnum
        // timeToEndUpgradeInSec is a Long that goes through a codec, unlike the raw-buffer int
        // fields of other types here.
        cc.timeToEndUpgradeInSec = codec_timeToEndUpgradeInSec.decode(protocolBuffer) as Long

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as AvailableUpgradeItem

        codec_available.encode(protocolBuffer, cc.available)
        codec_category.encode(protocolBuffer, cc.category)
        codec_timeToEndUpgradeInSec.encode(protocolBuffer, cc.timeToEndUpgradeInSec)
    }
}
