/*
 * Serializes one challenge reward Tier as four values in order: battlePassItem, freeItem,
 * needShowBattlePassItem and stars. The two TierItem fields and the Boolean go through sub-codecs
 * fetched in init, while stars is written straight to the raw buffer as an int.
 */
package _codec.projects.tanks.multiplatform.panel.model.challenge.rewarding

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.challenge.rewarding.Tier
import projects.tanks.multiplatform.panel.model.challenge.rewarding.TierItem

class CodecTier : ICodec {

    private lateinit var codec_battlePassItem: ICodec
    private lateinit var codec_freeItem: ICodec
    private lateinit var codec_needShowBattlePassItem: ICodec

    override fun init(protocol: IProtocol) {
        // Both item codecs are fetched with true and decoded with TierItem? casts, so a tier may
        // lack either item. The Boolean flag is fetched with false and cast to non-null.
        codec_battlePassItem = protocol.getCodec(TypeCodecInfo(TierItem::class, true))
        codec_freeItem = protocol.getCodec(TypeCodecInfo(TierItem::class, true))
        codec_needShowBattlePassItem = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = Tier()

        cc.battlePassItem = codec_battlePassItem.decode(protocolBuffer) as TierItem?
        cc.freeItem = codec_freeItem.decode(protocolBuffer) as TierItem?
        cc.needShowBattlePassItem = codec_needShowBattlePassItem.decode(protocolBuffer) as Boolean
        // stars is the last value in both directions. For example, a tier with 3 stars ends with
        // writeInt(3) in encode, and readInt returns 3 here.
        cc.stars = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as Tier

        codec_battlePassItem.encode(protocolBuffer, cc.battlePassItem)
        codec_freeItem.encode(protocolBuffer, cc.freeItem)
        codec_needShowBattlePassItem.encode(protocolBuffer, cc.needShowBattlePassItem)
        protocolBuffer.buffer.writeInt(cc.stars)
    }
}
