/*
 * Serializes CommonQuestInfo as six fields: description, finishCriteria, image, prizes, progress
 * and questId. Four of them go through sub-codecs fetched in init (String, ImageResource, a list
 * of QuestPrizeInfo and Long), the two ints are written raw, and decode and encode keep the same
 * order.
 */
package _codec.projects.tanks.multiplatform.panel.model.quest.showing

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.panel.model.quest.showing.CommonQuestInfo
import projects.tanks.multiplatform.panel.model.quest.showing.QuestPrizeInfo

class CodecCommonQuestInfo : ICodec {

    private lateinit var codec_description: ICodec
    private lateinit var codec_image: ICodec
    private lateinit var codec_prizes: ICodec
    private lateinit var codec_questId: ICodec

    override fun init(protocol: IProtocol) {
        codec_description = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_image = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        codec_prizes = protocol.getCodec(ListCodecInfo(TypeCodecInfo(QuestPrizeInfo::class, false), false))
        // questId uses the protocol's Long codec here, obtained like the other handles.
        codec_questId = protocol.getCodec(TypeCodecInfo(Long::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = CommonQuestInfo()

        cc.description = codec_description.decode(protocolBuffer) as String
        // finishCriteria is a raw int between description and image; progress, below, is the other
        // raw int.
        cc.finishCriteria = protocolBuffer.buffer.readInt()
        cc.image = codec_image.decode(protocolBuffer) as ImageResource
        // This generic cast is unchecked, so the list's element type is not verified at runtime.
        cc.prizes = codec_prizes.decode(protocolBuffer) as List<QuestPrizeInfo>
        cc.progress = protocolBuffer.buffer.readInt()
        cc.questId = codec_questId.decode(protocolBuffer) as Long

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as CommonQuestInfo

        codec_description.encode(protocolBuffer, cc.description)
        protocolBuffer.buffer.writeInt(cc.finishCriteria)
        codec_image.encode(protocolBuffer, cc.image)
        codec_prizes.encode(protocolBuffer, cc.prizes)
        protocolBuffer.buffer.writeInt(cc.progress)
        // questId goes last through the Long codec, matching the final read in decode.
        codec_questId.encode(protocolBuffer, cc.questId)
    }
}
