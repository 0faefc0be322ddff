/*
 * Converts a RulesUpdateShowingCC to and from protocol bytes in a fixed order: bottomText, then
 * showAcceptRulesAlert, then topText. The two texts use codecs requested with the nullable flag
 * set, while the Boolean codec is non-nullable. init fetches all three codecs and must run first;
 * decode and encode must keep the same order or the fields are misread.
 */
package _codec.projects.tanks.multiplatform.panel.model.rulesupdate.showing

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.panel.model.rulesupdate.showing.RulesUpdateShowingCC

class CodecRulesUpdateShowingCC : ICodec {
    
    private lateinit var codec_bottomText: ICodec
    private lateinit var codec_showAcceptRulesAlert: ICodec
    private lateinit var codec_topText: ICodec
    
    override fun init(protocol: IProtocol) {
        // The true flag requests a nullable String codec, which matches the String? casts in
        // decode.
        codec_bottomText = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_showAcceptRulesAlert = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_topText = protocol.getCodec(TypeCodecInfo(String::class, true))
    }
    
    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val obj = RulesUpdateShowingCC()
        // A null bottomText passes through as null rather than failing the cast.
        obj.bottomText = codec_bottomText.decode(protocolBuffer) as String?
        obj.showAcceptRulesAlert = codec_showAcceptRulesAlert.decode(protocolBuffer) as Boolean
        obj.topText = codec_topText.decode(protocolBuffer) as String?
        return obj
    }
    
    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        obj as RulesUpdateShowingCC
        // Each field is written in the same order that decode reads it.
        codec_bottomText.encode(protocolBuffer, obj.bottomText)
        codec_showAcceptRulesAlert.encode(protocolBuffer, obj.showAcceptRulesAlert)
        codec_topText.encode(protocolBuffer, obj.topText)
    }
    
}
