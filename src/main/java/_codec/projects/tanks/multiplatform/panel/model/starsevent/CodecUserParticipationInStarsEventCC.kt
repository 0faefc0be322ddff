/*
 * Converts a UserParticipationInStarsEventCC to and from a ProtocolBuffer as one Boolean, its
 * participant flag. init must run before decode or encode, because it fills the lateinit codec
 * field that both delegate to, and touching it earlier throws.
 */
package _codec.projects.tanks.multiplatform.panel.model.starsevent

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.panel.model.starsevent.UserParticipationInStarsEventCC

public class CodecUserParticipationInStarsEventCC : ICodec {
    private lateinit var codec_participant: ICodec

    public override fun init(protocol: IProtocol) {
        codec_participant = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    public override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc: UserParticipationInStarsEventCC = UserParticipationInStarsEventCC()
        cc.participant = codec_participant.decode(protocolBuffer) as Boolean
        return cc
    }

    public override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object has nothing to write, so it is rejected; the message points to
        // @ProtocolOptional instead.
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }

        val cc: UserParticipationInStarsEventCC = obj as UserParticipationInStarsEventCC
        codec_participant.encode(protocolBuffer, cc.participant)
    }
}
