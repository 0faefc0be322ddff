/*
 * Reads and writes the user-country settings: a list of CountryInfo, an optional default country
 * code, and a location-check flag, in that order. init resolves one codec per field and must run
 * before decode or encode. decode and encode visit the fields in the same sequence, so adding or
 * reordering a field means changing both methods and init together.
 */
package _codec.projects.tanks.multiplatform.panel.model.usercountry

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.usercountry.CountryInfo
import projects.tanks.multiplatform.panel.model.usercountry.UserCountryCC

class CodecUserCountryCC : ICodec {
    private lateinit var codec_countries: ICodec
    private lateinit var codec_defaultCountryCode: ICodec
    private lateinit var codec_locationCheckEnabled: ICodec

    override fun init(protocol: IProtocol) {
        // The list and its elements are both non-nullable, and the protocol resolves the codec it
        // uses for each CountryInfo element.
        this.codec_countries = protocol.getCodec(ListCodecInfo(TypeCodecInfo(CountryInfo::class, false), false))
        // This is the only codec in the class built with nullable true, which is why the decoded
        // value is cast to String? on the read side.
        this.codec_defaultCountryCode = protocol.getCodec(TypeCodecInfo(String::class, true))
        this.codec_locationCheckEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val entity = UserCountryCC()

        entity.countries = codec_countries.decode(protocolBuffer) as List<CountryInfo>
        // A null default code is valid here, unlike the list and the flag.
        entity.defaultCountryCode = codec_defaultCountryCode.decode(protocolBuffer) as String?
        entity.locationCheckEnabled = codec_locationCheckEnabled.decode(protocolBuffer) as Boolean

        return entity
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val entity = obj as UserCountryCC
        codec_countries.encode(protocolBuffer, entity.countries)
        codec_defaultCountryCode.encode(protocolBuffer, entity.defaultCountryCode)
        codec_locationCheckEnabled.encode(protocolBuffer, entity.locationCheckEnabled)
    }
}
