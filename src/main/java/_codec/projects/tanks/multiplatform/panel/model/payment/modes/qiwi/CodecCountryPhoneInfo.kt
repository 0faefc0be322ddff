/*
 * Reads and writes CountryPhoneInfo as an int code, a string name and an int phoneLength, in that
 * fixed order. The name goes through a String codec that init fetches from the protocol, so init
 * must run before decode and encode.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes.qiwi

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.payment.modes.qiwi.CountryPhoneInfo

class CodecCountryPhoneInfo : ICodec {

    private lateinit var codec_name: ICodec

    override fun init(protocol: IProtocol) {
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = CountryPhoneInfo()

        // This order must mirror encode: code, then name, then phoneLength. Swapping fields on
        // only one side misaligns every later read.
        cc.code = protocolBuffer.buffer.readInt()
        cc.name = codec_name.decode(protocolBuffer) as String
        cc.phoneLength = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as CountryPhoneInfo

        protocolBuffer.buffer.writeInt(cc.code)
        codec_name.encode(protocolBuffer, cc.name)
        protocolBuffer.buffer.writeInt(cc.phoneLength)
    }
}
