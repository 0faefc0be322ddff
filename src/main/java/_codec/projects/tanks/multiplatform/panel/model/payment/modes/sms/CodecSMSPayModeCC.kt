/*
 * Serializes SMSPayModeCC as a single list of Country values through a list codec fetched in init.
 * Each element is handled by whatever codec the protocol holds for Country.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes.sms

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.payment.modes.sms.SMSPayModeCC
import projects.tanks.multiplatform.panel.model.payment.modes.sms.types.Country

class CodecSMSPayModeCC : ICodec {

    private lateinit var codec_countries: ICodec

    override fun init(protocol: IProtocol) {
        // Every flag here is false, so the list and its elements are both requested as
        // non-optional.
        codec_countries = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Country::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = SMSPayModeCC()

        // Erasure makes this generic cast unchecked, so a wrong element type shows up only when an
        // element is used.
        cc.countries = codec_countries.decode(protocolBuffer) as List<Country>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as SMSPayModeCC

        codec_countries.encode(protocolBuffer, cc.countries)
    }
}
