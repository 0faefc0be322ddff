/*
 * Converts one NewsItemData of six fields. dateInSeconds and endDate are raw ints on the buffer,
 * description, header and imageUrl go through string codecs, and id goes through a Long codec. The
 * fields are read and written in one shared order, with the raw ints placed between codec fields,
 * so the two methods must change together.
 */
package _codec.projects.tanks.multiplatform.chat.models.news.showing

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.chat.models.news.showing.NewsItemData

class CodecNewsItemData : ICodec {

    private lateinit var codec_description: ICodec
    private lateinit var codec_header: ICodec
    private lateinit var codec_id: ICodec
    private lateinit var codec_imageUrl: ICodec

    override fun init(protocol: IProtocol) {
        codec_description = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_header = protocol.getCodec(TypeCodecInfo(String::class, false))
        // The id goes through a Long codec from the protocol rather than a raw buffer call like
        // the two date ints.
        codec_id = protocol.getCodec(TypeCodecInfo(Long::class, false))
        codec_imageUrl = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = NewsItemData()

        // dateInSeconds comes first and endDate third, each a raw int; their positions relative to
        // description and header must match encode exactly.
        cc.dateInSeconds = protocolBuffer.buffer.readInt()
        cc.description = codec_description.decode(protocolBuffer) as String
        cc.endDate = protocolBuffer.buffer.readInt()
        cc.header = codec_header.decode(protocolBuffer) as String
        cc.id = codec_id.decode(protocolBuffer) as Long
        cc.imageUrl = codec_imageUrl.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as NewsItemData

        // The write order mirrors decode: int, string, int, string, Long, string.
        protocolBuffer.buffer.writeInt(cc.dateInSeconds)
        codec_description.encode(protocolBuffer, cc.description)
        protocolBuffer.buffer.writeInt(cc.endDate)
        codec_header.encode(protocolBuffer, cc.header)
        codec_id.encode(protocolBuffer, cc.id)
        codec_imageUrl.encode(protocolBuffer, cc.imageUrl)
    }
}
