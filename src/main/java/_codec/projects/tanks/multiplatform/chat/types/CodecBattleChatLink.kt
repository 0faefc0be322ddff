/*
 * Encodes a BattleChatLink as four strings in a fixed order. battleIdHex, battleMode and
 * battleName go through non-optional string codecs, and the link goes through a codec requested
 * with true as its second argument. Only the link is nullable, and it is passed through setLink
 * and getLink, while the other three are assigned as properties.
 */
package _codec.projects.tanks.multiplatform.chat.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.chat.types.BattleChatLink

class CodecBattleChatLink : ICodec {

    private lateinit var codec_battleIdHex: ICodec
    private lateinit var codec_battleMode: ICodec
    private lateinit var codec_battleName: ICodec
    private lateinit var codec_link: ICodec

    override fun init(protocol: IProtocol) {
        codec_battleIdHex = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_battleMode = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_battleName = protocol.getCodec(TypeCodecInfo(String::class, false))
        // This is the only codec here requested with true, matching the String? cast in decode.
        codec_link = protocol.getCodec(TypeCodecInfo(String::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattleChatLink()

        cc.battleIdHex = codec_battleIdHex.decode(protocolBuffer) as String
        cc.battleMode = codec_battleMode.decode(protocolBuffer) as String
        cc.battleName = codec_battleName.decode(protocolBuffer) as String
        // A null link gets through the nullable cast and is handed to setLink; the three casts
        // above to non-null String would throw on null.
        cc.setLink(codec_link.decode(protocolBuffer) as String?)

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattleChatLink

        codec_battleIdHex.encode(protocolBuffer, cc.battleIdHex)
        codec_battleMode.encode(protocolBuffer, cc.battleMode)
        codec_battleName.encode(protocolBuffer, cc.battleName)
        codec_link.encode(protocolBuffer, cc.getLink())
    }
}
