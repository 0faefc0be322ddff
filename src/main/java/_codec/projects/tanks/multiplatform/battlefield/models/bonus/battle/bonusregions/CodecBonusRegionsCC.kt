/*
 * Encodes BonusRegionsCC as two consecutive lists, first BonusRegionResource entries and then
 * BonusRegionData entries, each from a list codec built in init. The two lists hold different
 * element types, so their order in decode and encode must match. Otherwise each element codec
 * would read bytes meant for the other.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionData
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionResource
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionsCC

class CodecBonusRegionsCC : ICodec {

    private lateinit var codec_bonusRegionResources: ICodec
    private lateinit var codec_bonusRegions: ICodec

    override fun init(protocol: IProtocol) {
        // Both lists and their elements are looked up with false, so decode casts each result to a
        // non-null List.
        codec_bonusRegionResources = protocol.getCodec(ListCodecInfo(TypeCodecInfo(BonusRegionResource::class, false), false))
        codec_bonusRegions = protocol.getCodec(ListCodecInfo(TypeCodecInfo(BonusRegionData::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BonusRegionsCC()

        cc.bonusRegionResources = codec_bonusRegionResources.decode(protocolBuffer) as List<BonusRegionResource>
        cc.bonusRegions = codec_bonusRegions.decode(protocolBuffer) as List<BonusRegionData>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BonusRegionsCC

        // Resources are written before regions, in the order decode reads them.
        codec_bonusRegionResources.encode(protocolBuffer, cc.bonusRegionResources)
        codec_bonusRegions.encode(protocolBuffer, cc.bonusRegions)
    }
}
