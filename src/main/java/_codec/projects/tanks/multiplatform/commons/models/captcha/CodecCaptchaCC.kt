/*
 * Handles a CaptchaCC whose one field, stateWithCaptcha, is a list of CaptchaLocation values
 * encoded by a list codec over an enum codec. Both the list and its entries are non-optional in
 * the codec description.
 */
package _codec.projects.tanks.multiplatform.commons.models.captcha

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import projects.tanks.multiplatform.commons.models.captcha.CaptchaCC
import projects.tanks.multiplatform.commons.models.captcha.CaptchaLocation

class CodecCaptchaCC : ICodec {

    private lateinit var codec_stateWithCaptcha: ICodec

    override fun init(protocol: IProtocol) {
        codec_stateWithCaptcha = protocol.getCodec(ListCodecInfo(EnumCodecInfo(CaptchaLocation::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = CaptchaCC()

        // The cast cannot check the element type, so a wrong element class would surface only when
        // an entry is used as a CaptchaLocation.
        cc.stateWithCaptcha = codec_stateWithCaptcha.decode(protocolBuffer) as List<CaptchaLocation>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as CaptchaCC

        codec_stateWithCaptcha.encode(protocolBuffer, cc.stateWithCaptcha)
    }
}
