/*
 * Converts an AchievementCC to and from a protocol buffer, carrying only its list of active
 * achievements. init fetches a list-of-enum codec from the protocol, and decode and encode both
 * delegate to it. init must run first, because the field is lateinit and reading it earlier
 * throws.
 */
package _codec.projects.tanks.multiplatform.achievements.model.panel

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import projects.tanks.multiplatform.achievements.model.Achievement
import projects.tanks.multiplatform.achievements.model.panel.AchievementCC

class CodecAchievementCC : ICodec {

    private lateinit var codec_activeAchievements: ICodec

    override fun init(protocol: IProtocol) {
        codec_activeAchievements = protocol.getCodec(ListCodecInfo(EnumCodecInfo(Achievement::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = AchievementCC()

        // The cast to List<Achievement> is unchecked, so the element types are not verified here.
        cc.activeAchievements = codec_activeAchievements.decode(protocolBuffer) as List<Achievement>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as AchievementCC

        codec_activeAchievements.encode(protocolBuffer, cc.activeAchievements)
    }
}
