/*
 * Serializes QiwiPaymentCC as one list of CountryPhoneInfo entries. The whole list is handed to a
 * list codec obtained in init, which relies on the element codec registered for CountryPhoneInfo.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes.qiwi

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.payment.modes.qiwi.CountryPhoneInfo
import projects.tanks.multiplatform.panel.model.payment.modes.qiwi.QiwiPaymentCC

class CodecQiwiPaymentCC : ICodec {

    private lateinit var codec_countryPhoneCodes: ICodec

    override fun init(protocol: IProtocol) {
        // ListCodecInfo wraps the element's type info, and both flags are false, so neither the
        // list nor its elements are requested as optional.
        codec_countryPhoneCodes = protocol.getCodec(ListCodecInfo(TypeCodecInfo(CountryPhoneInfo::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = QiwiPaymentCC()

        // Because of type erasure, the cast to List<CountryPhoneInfo> is not checked at runtime.
        cc.countryPhoneCodes = codec_countryPhoneCodes.decode(protocolBuffer) as List<CountryPhoneInfo>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as QiwiPaymentCC

        codec_countryPhoneCodes.encode(protocolBuffer, cc.countryPhoneCodes)
    }
}
