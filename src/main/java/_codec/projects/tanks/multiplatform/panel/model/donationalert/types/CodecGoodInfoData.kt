/*
 * Serializes a GoodInfoData as an int count on the raw buffer followed by a name string, which
 * goes through a String sub-codec fetched in init.
 */
package _codec.projects.tanks.multiplatform.panel.model.donationalert.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.donationalert.types.GoodInfoData

class CodecGoodInfoData : ICodec {

    private lateinit var codec_name: ICodec

    override fun init(protocol: IProtocol) {
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = GoodInfoData()

        // count is read first because encode writes it first. name is cast to a non-null String
        // since its codec was fetched with false.
        cc.count = protocolBuffer.buffer.readInt()
        cc.name = codec_name.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as GoodInfoData

        // The order here mirrors decode.
        protocolBuffer.buffer.writeInt(cc.count)
        codec_name.encode(protocolBuffer, cc.name)
    }
}
