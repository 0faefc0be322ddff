/*
 * Converts a ServerName2NumberItem to and from the protocol buffer. The three String fields lang,
 * nameTemplate and prefix pass through String codecs fetched in init, and then shift is written or
 * read as a raw int on the underlying buffer. encode and decode follow this same order, which
 * defines the layout.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.reconnect

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.tanksservices.model.reconnect.ServerName2NumberItem

/**
 * warning! ProtocolOptional is not supported while decode. It will be thrown null.
 * */
public class CodecServerName2NumberItem : ICodec {
    private lateinit var codec_lang: ICodec

    private lateinit var codec_nameTemplate: ICodec

    private lateinit var codec_prefix: ICodec

    override fun init(protocol: IProtocol) {
        codec_lang = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_nameTemplate = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_prefix = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val res = ServerName2NumberItem()
        res.lang = codec_lang.decode(protocolBuffer) as String
        res.nameTemplate = codec_nameTemplate.decode(protocolBuffer) as String
        res.prefix = codec_prefix.decode(protocolBuffer) as String
        // shift comes last and has no codec, so decode must consume all three strings before it
        // can reach it.
        res.shift = protocolBuffer.buffer.readInt()
        return res
    }

    override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        if (`object` == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        // An argument that is not a ServerName2NumberItem fails at this cast before anything is
        // written; a null one is already rejected just above with a plain Exception.
        val castedObject = `object` as ServerName2NumberItem
        codec_lang.encode(protocolBuffer, castedObject.lang)
        codec_nameTemplate.encode(protocolBuffer, castedObject.nameTemplate)
        codec_prefix.encode(protocolBuffer, castedObject.prefix)
        protocolBuffer.buffer.writeInt(castedObject.shift)
    }
}
