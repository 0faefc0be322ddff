/*
 * Carries a BonusItemsShowingCC whose only field, bonuses, is a list of game objects encoded by a
 * list codec that wraps an IGameObject element codec.
 */
package _codec.projects.tanks.multiplatform.panel.model.bonus.showing.items

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.bonus.showing.items.BonusItemsShowingCC

class CodecBonusItemsShowingCC : ICodec {

    private lateinit var codec_bonuses: ICodec

    override fun init(protocol: IProtocol) {
        // Both the list and its elements are requested with false, so decode casts to a non-null
        // List<IGameObject>. How each element is written is up to the element codec that the
        // protocol supplies.
        codec_bonuses = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BonusItemsShowingCC()

        cc.bonuses = codec_bonuses.decode(protocolBuffer) as List<IGameObject>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BonusItemsShowingCC

        codec_bonuses.encode(protocolBuffer, cc.bonuses)
    }
}
