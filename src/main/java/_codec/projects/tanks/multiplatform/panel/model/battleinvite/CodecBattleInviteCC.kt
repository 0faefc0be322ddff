/*
 * Converts a BattleInviteCC to and from a protocol buffer as one sound resource, which may be
 * null.
 */
package _codec.projects.tanks.multiplatform.panel.model.battleinvite

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.panel.model.battleinvite.BattleInviteCC

class CodecBattleInviteCC : ICodec {

    private lateinit var codec_soundNotification: ICodec

    override fun init(protocol: IProtocol) {
        // Here the second TypeCodecInfo argument is true, the only such case in these codecs.
        // Decode matches it with a nullable cast, so a missing sound passes through as null.
        codec_soundNotification = protocol.getCodec(TypeCodecInfo(SoundResource::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattleInviteCC()

        cc.soundNotification = codec_soundNotification.decode(protocolBuffer) as SoundResource?

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattleInviteCC

        codec_soundNotification.encode(protocolBuffer, cc.soundNotification)
    }
}
