/*
 * Wraps the news list: a NewsShowingCC is encoded as one non-optional list of non-optional
 * NewsItemData entries through a list codec from init, with no other fields.
 */
package _codec.projects.tanks.multiplatform.chat.models.news.showing

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.chat.models.news.showing.NewsItemData
import projects.tanks.multiplatform.chat.models.news.showing.NewsShowingCC

class CodecNewsShowingCC : ICodec {

    private lateinit var codec_newsItems: ICodec

    override fun init(protocol: IProtocol) {
        codec_newsItems = protocol.getCodec(ListCodecInfo(TypeCodecInfo(NewsItemData::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = NewsShowingCC()

        // The List<NewsItemData> cast checks only that a List came back; element types go
        // unchecked at runtime because of erasure.
        cc.newsItems = codec_newsItems.decode(protocolBuffer) as List<NewsItemData>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // An input that is not a NewsShowingCC passes the null check and then fails at this cast
        // with ClassCastException.
        val cc = obj as NewsShowingCC

        codec_newsItems.encode(protocolBuffer, cc.newsItems)
    }
}
