/*
 * Serializes a ClanChatCC as the boolean inClan followed by the selfName string, both through
 * codecs obtained in init, which therefore must run before decode or encode. Both methods use the
 * same two-field order.
 */
package _codec.projects.tanks.multiplatform.chat.models.clanchat.clanchat

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.chat.models.clanchat.clanchat.ClanChatCC

class CodecClanChatCC : ICodec {

    private lateinit var codec_inClan: ICodec
    private lateinit var codec_selfName: ICodec

    override fun init(protocol: IProtocol) {
        codec_inClan = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_selfName = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ClanChatCC()

        cc.inClan = codec_inClan.decode(protocolBuffer) as Boolean
        // The cast to non-null String means a null name coming back from the codec would throw
        // here.
        cc.selfName = codec_selfName.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ClanChatCC

        codec_inClan.encode(protocolBuffer, cc.inClan)
        codec_selfName.encode(protocolBuffer, cc.selfName)
    }
}
