/*
 * Converts a RankUpBonusAlertItem to and from protocol bytes: a raw int for accruedBonusCrystals,
 * then alertPictureUrl through a String codec. decode and encode use the same field order, so the
 * bytes round-trip.
 */
package _codec.projects.tanks.multiplatform.panel.model.rankupbonus.alert

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.panel.model.rankupbonus.alert.RankUpBonusAlertItem

class CodecRankUpBonusAlertItem : ICodec {
    
    private lateinit var codec_alertPictureUrl: ICodec
    
    /**
     * Must run before decode or encode, because it fills the lateinit String codec; passing false
     * requests a non-nullable codec.
     */
    override fun init(protocol: IProtocol) {
        codec_alertPictureUrl = protocol.getCodec(TypeCodecInfo(String::class, false))
    }
    
    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val obj = RankUpBonusAlertItem()
        obj.accruedBonusCrystals = protocolBuffer.buffer.readInt()
        obj.alertPictureUrl = codec_alertPictureUrl.decode(protocolBuffer) as String
        return obj
    }
    
    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null is refused outright because this codec writes no marker for a missing object.
        if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        obj as RankUpBonusAlertItem
        protocolBuffer.buffer.writeInt(obj.accruedBonusCrystals)
        codec_alertPictureUrl.encode(protocolBuffer, obj.alertPictureUrl)
    }
    
}
