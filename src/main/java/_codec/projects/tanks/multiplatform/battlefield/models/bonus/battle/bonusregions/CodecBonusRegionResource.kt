/*
 * Converts BonusRegionResource to and from the buffer as a drop-zone texture followed by a
 * BonusesType value, both handled by sub-codecs fetched in init. It pairs a texture with a region
 * type, the same enum that BonusRegionData carries.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionResource
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType

class CodecBonusRegionResource : ICodec {

    private lateinit var codec_dropZoneResource: ICodec
    private lateinit var codec_regionType: ICodec

    override fun init(protocol: IProtocol) {
        codec_dropZoneResource = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        // This lookup uses the same EnumCodecInfo arguments as the BonusRegionData codec.
        codec_regionType = protocol.getCodec(EnumCodecInfo(BonusesType::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BonusRegionResource()

        cc.dropZoneResource = codec_dropZoneResource.decode(protocolBuffer) as TextureResource
        // The enum comes after the texture, and encode keeps the same order.
        cc.regionType = codec_regionType.decode(protocolBuffer) as BonusesType

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BonusRegionResource

        codec_dropZoneResource.encode(protocolBuffer, cc.dropZoneResource)
        codec_regionType.encode(protocolBuffer, cc.regionType)
    }
}
