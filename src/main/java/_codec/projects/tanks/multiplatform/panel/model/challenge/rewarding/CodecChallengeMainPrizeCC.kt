/*
 * Reads and writes ChallengeMainPrizeCC, whose one field is an image resource handled entirely by
 * a codec obtained from the protocol. init must run before decode or encode, because it sets the
 * lateinit codec field, and touching that field earlier throws.
 */
package _codec.projects.tanks.multiplatform.panel.model.challenge.rewarding

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.AbstractImageResource
import projects.tanks.multiplatform.panel.model.challenge.rewarding.ChallengeMainPrizeCC

class CodecChallengeMainPrizeCC : ICodec {
    lateinit var codec_mainPrizeImage: ICodec

    override fun init(protocol: IProtocol) {
        codec_mainPrizeImage = protocol.getCodec(TypeCodecInfo(AbstractImageResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc: ChallengeMainPrizeCC = ChallengeMainPrizeCC()
        // The cast assumes the nested codec returns an AbstractImageResource; any other type
        // throws ClassCastException here.
        cc.mainPrizeImage = this.codec_mainPrizeImage.decode(protocolBuffer) as AbstractImageResource
        return cc;
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if(obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val cc = obj as ChallengeMainPrizeCC
        this.codec_mainPrizeImage.encode(protocolBuffer, cc.mainPrizeImage)
    }
}
