/*
 * Converts a RankLoaderCC to and from the protocol buffer by passing its single ranks field to a
 * list codec, which uses the protocol's RankInfo codec for each element. init must run before
 * encode or decode because that list codec is lateinit.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.rankloader

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.tanksservices.model.rankloader.RankInfo
import projects.tanks.multiplatform.tanksservices.model.rankloader.RankLoaderCC

public class CodecRankLoaderCC : ICodec {
    private lateinit var codec_ranks: ICodec

    override fun init(protocol: IProtocol) {
        codec_ranks = protocol.getCodec(ListCodecInfo(TypeCodecInfo(RankInfo::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val res = RankLoaderCC()
        // The cast does not check element types at runtime, so the elements are whatever the list
        // codec produced.
        res.ranks = codec_ranks.decode(protocolBuffer) as List<RankInfo>
        return res
    }

    override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        if (`object` == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val castedObject = `object` as RankLoaderCC
        codec_ranks.encode(protocolBuffer, castedObject.ranks)
    }
}
