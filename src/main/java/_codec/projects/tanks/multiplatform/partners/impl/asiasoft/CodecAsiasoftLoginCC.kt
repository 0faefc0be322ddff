/*
 * Serializes an AsiasoftLoginCC as three images and one string, handing each field to its own
 * codec looked up in init. The wire order is facebookIcon, googleIcon, initialUrl, playIdIcon, and
 * decode must read in exactly the order that encode writes. init must be called first, or the
 * lateinit codec fields throw on access.
 */
package _codec.projects.tanks.multiplatform.partners.impl.asiasoft

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.partners.impl.asiasoft.AsiasoftLoginCC

class CodecAsiasoftLoginCC : ICodec {

    private lateinit var codec_facebookIcon : ICodec
    private lateinit var codec_googleIcon : ICodec
    private lateinit var codec_initialUrl : ICodec
    private lateinit var codec_playIdIcon : ICodec

    override fun init(protocol: IProtocol) {
        // The three image codecs are requested with identical arguments, so whether they share one
        // instance depends on the protocol; each field keeps its own reference either way.
        this.codec_facebookIcon = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        this.codec_googleIcon = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        this.codec_initialUrl = protocol.getCodec(TypeCodecInfo(String::class, false))
        this.codec_playIdIcon = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
    }

    override fun decode(protocolBuffer : ProtocolBuffer): Any {
        val newObject = AsiasoftLoginCC()
        newObject.facebookIcon = codec_facebookIcon.decode(protocolBuffer) as ImageResource
        newObject.googleIcon = codec_googleIcon.decode(protocolBuffer) as ImageResource
        // initialUrl sits between the second and third icons on the wire, so moving it next to the
        // other string-free reads would break compatibility.
        newObject.initialUrl = codec_initialUrl.decode(protocolBuffer) as String
        newObject.playIdIcon = codec_playIdIcon.decode(protocolBuffer) as ImageResource
        return newObject
    }

    override fun encode(protocolBuffer : ProtocolBuffer, obj : Any?) {
        // Null is refused here before any field is encoded.
        if(obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.");
        // Any object that is not an AsiasoftLoginCC fails this cast with ClassCastException.
        val newObject = obj as AsiasoftLoginCC
        codec_facebookIcon.encode(protocolBuffer, newObject.facebookIcon)
        codec_googleIcon.encode(protocolBuffer, newObject.googleIcon)
        codec_initialUrl.encode(protocolBuffer, newObject.initialUrl)
        codec_playIdIcon.encode(protocolBuffer, newObject.playIdIcon)
    }
}
