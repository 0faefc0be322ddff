/*
 * Reads and writes a CountryInfo as two strings, code first and then name, using string codecs
 * fetched from the protocol. init must run before decode or encode, because both use the lateinit
 * codec fields. The field order in decode and encode must stay the same, since the byte layout
 * follows it.
 */
package _codec.projects.tanks.multiplatform.panel.model.usercountry

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.usercountry.CountryInfo

class CodecCountryInfo : ICodec {
    private lateinit var codec_countryCode: ICodec
    private lateinit var codec_countryName: ICodec

    /**
     * Both lookups pass false, so neither string is treated as nullable.
     */
    override fun init(protocol: IProtocol) {
        this.codec_countryCode = protocol.getCodec(TypeCodecInfo(String::class, false))
        this.codec_countryName = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val entity = CountryInfo()

        entity.countryCode = codec_countryCode.decode(protocolBuffer) as String
        entity.countryName = codec_countryName.decode(protocolBuffer) as String

        return entity
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null value is rejected outright because this codec has no way to mark a missing
        // object.
        if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val entity = obj as CountryInfo
        codec_countryCode.encode(protocolBuffer, entity.countryCode)
        codec_countryName.encode(protocolBuffer, entity.countryName)
    }
}
