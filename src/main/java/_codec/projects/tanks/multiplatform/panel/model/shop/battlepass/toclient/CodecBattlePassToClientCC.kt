/*
 * Converts a BattlePassToClientCC to and from a ProtocolBuffer by passing its single
 * shopBattlePass field to the codec the protocol supplies for IGameObject. init must run before
 * decode or encode, because both of them read the lateinit field.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.battlepass.toclient

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.battlepass.toclient.BattlePassToClientCC

class CodecBattlePassToClientCC : ICodec {
    /**
     * Set only in init, so using this codec earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var codec_shopBattlePass: ICodec

    override fun init(protocol: IProtocol) {
        codec_shopBattlePass = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattlePassToClientCC()
        cc.shopBattlePass = codec_shopBattlePass.decode(protocolBuffer) as IGameObject
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object is rejected rather than encoded, and a non-null object of another type
        // fails at the cast below with ClassCastException.
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        var cc = obj as BattlePassToClientCC
        codec_shopBattlePass.encode(protocolBuffer, cc.shopBattlePass)
    }
}
