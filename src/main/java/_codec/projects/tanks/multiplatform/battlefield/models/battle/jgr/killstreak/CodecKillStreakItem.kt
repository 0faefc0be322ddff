/*
 * Serializes one KillStreakItem as an Int count followed by two strings and a sound, in the same
 * order on read and write. count goes straight to the underlying buffer, while the other three
 * fields use sub-codecs fetched in init.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.jgr.killstreak

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.battle.jgr.killstreak.KillStreakItem

class CodecKillStreakItem : ICodec {

    private lateinit var codec_messageToBoss: ICodec
    private lateinit var codec_messageToVictims: ICodec
    private lateinit var codec_sound: ICodec

    override fun init(protocol: IProtocol) {
        // messageToBoss and sound are looked up with true and cast to nullable types, whereas
        // messageToVictims uses false and must be present.
        codec_messageToBoss = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_messageToVictims = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_sound = protocol.getCodec(TypeCodecInfo(SoundResource::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = KillStreakItem()

        // The raw Int is read before any sub-codec runs, matching the writeInt at the start of
        // encode.
        cc.count = protocolBuffer.buffer.readInt()
        cc.messageToBoss = codec_messageToBoss.decode(protocolBuffer) as String?
        cc.messageToVictims = codec_messageToVictims.decode(protocolBuffer) as String
        cc.sound = codec_sound.decode(protocolBuffer) as SoundResource?

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as KillStreakItem

        protocolBuffer.buffer.writeInt(cc.count)
        codec_messageToBoss.encode(protocolBuffer, cc.messageToBoss)
        codec_messageToVictims.encode(protocolBuffer, cc.messageToVictims)
        codec_sound.encode(protocolBuffer, cc.sound)
    }
}
