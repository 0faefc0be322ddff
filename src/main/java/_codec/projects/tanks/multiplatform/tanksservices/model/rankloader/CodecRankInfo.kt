/*
 * Converts a RankInfo to and from the protocol buffer. The index travels as a raw int on the
 * underlying buffer, and the name then goes through the non-optional String codec that init
 * fetches. init must run first because that codec is lateinit, and encode and decode keep the same
 * field order.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.rankloader

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.tanksservices.model.rankloader.RankInfo

public class CodecRankInfo : ICodec {
    private lateinit var codec_name: ICodec

    override fun init(protocol: IProtocol) {
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val res = RankInfo()
        res.index = protocolBuffer.buffer.readInt()
        res.name = codec_name.decode(protocolBuffer) as String
        return res
    }

    override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        if (`object` == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val castedObject = `object` as RankInfo
        protocolBuffer.buffer.writeInt(castedObject.index)
        codec_name.encode(protocolBuffer, castedObject.name)
    }
}
