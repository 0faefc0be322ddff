/*
 * Carries KillStreakCC as a single list of KillStreakItem entries. The work for each element is
 * handed to the list codec that init builds from the item type.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.jgr.killstreak

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.battle.jgr.killstreak.KillStreakCC
import projects.tanks.multiplatform.battlefield.models.battle.jgr.killstreak.KillStreakItem

class CodecKillStreakCC : ICodec {

    private lateinit var codec_items: ICodec

    override fun init(protocol: IProtocol) {
        // The inner TypeCodecInfo describes each element and the outer ListCodecInfo describes the
        // list itself. Both pass false, so neither the list nor its items are looked up as
        // optional.
        codec_items = protocol.getCodec(ListCodecInfo(TypeCodecInfo(KillStreakItem::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = KillStreakCC()

        cc.items = codec_items.decode(protocolBuffer) as List<KillStreakItem>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as KillStreakCC

        codec_items.encode(protocolBuffer, cc.items)
    }
}
