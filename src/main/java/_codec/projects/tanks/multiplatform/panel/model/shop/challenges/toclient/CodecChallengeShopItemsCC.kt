/*
 * Serializes ChallengeShopItemsCC as a game-object reference followed by a raw 64-bit long. The
 * object goes through a codec fetched from the protocol in init, while the id is written straight
 * to the buffer, so decode and encode must keep the same field order.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.challenges.toclient

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.challenges.toclient.ChallengeShopItemsCC

class CodecChallengeShopItemsCC : ICodec {
    lateinit var codec_shopBattlePass: ICodec

    override fun init(protocol: IProtocol) {
        codec_shopBattlePass = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc: ChallengeShopItemsCC = ChallengeShopItemsCC()
        cc.shopBattlePass = this.codec_shopBattlePass.decode(protocolBuffer) as IGameObject
        // The long is read only after the nested codec has consumed its bytes; swapping these two
        // steps would misalign the stream.
        cc.shopBattlePassId = protocolBuffer.buffer.readLong()
        return cc;
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if(obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val cc = obj as ChallengeShopItemsCC
        this.codec_shopBattlePass.encode(protocolBuffer, cc.shopBattlePass)
        protocolBuffer.buffer.writeLong(cc.shopBattlePassId)
    }
}
