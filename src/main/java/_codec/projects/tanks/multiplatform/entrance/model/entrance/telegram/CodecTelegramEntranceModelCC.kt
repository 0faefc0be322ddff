/*
 * Reads and writes a TelegramEntranceModelCC as its single botName string. The string goes through
 * a String codec that init obtains with the flag false, so init must run before decode or encode.
 */
package _codec.projects.tanks.multiplatform.entrance.model.entrance.telegram

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.entrance.model.entrance.telegram.TelegramEntranceModelCC

class CodecTelegramEntranceModelCC : ICodec {

    private lateinit var codec_botName: ICodec

    override fun init(protocol: IProtocol) {
        codec_botName = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TelegramEntranceModelCC()

        // The non-null String cast matches the false flag in init.
        cc.botName = codec_botName.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TelegramEntranceModelCC

        codec_botName.encode(protocolBuffer, cc.botName)
    }
}
