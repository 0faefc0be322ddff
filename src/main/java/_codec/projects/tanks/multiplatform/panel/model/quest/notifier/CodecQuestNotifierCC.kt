/*
 * Serializes QuestNotifierCC as five Booleans in a fixed order: hasCompletedDailyQuests,
 * hasCompletedWeeklyQuests, hasNewDailyQuests, hasNewWeeklyQuests and hasNotCompletedQuests. Each
 * goes through a Boolean codec handle set in init, and decode and encode walk the same order.
 */
package _codec.projects.tanks.multiplatform.panel.model.quest.notifier

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.quest.notifier.QuestNotifierCC

class CodecQuestNotifierCC : ICodec {

    /**
     * There is one handle per flag, and all five are filled from TypeCodecInfo(Boolean::class,
     * false) in init.
     */
    private lateinit var codec_hasCompletedDailyQuests: ICodec
    private lateinit var codec_hasCompletedWeeklyQuests: ICodec
    private lateinit var codec_hasNewDailyQuests: ICodec
    private lateinit var codec_hasNewWeeklyQuests: ICodec
    private lateinit var codec_hasNotCompletedQuests: ICodec

    override fun init(protocol: IProtocol) {
        // init must finish before decode or encode, because reading an unset lateinit handle
        // throws.
        codec_hasCompletedDailyQuests = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_hasCompletedWeeklyQuests = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_hasNewDailyQuests = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_hasNewWeeklyQuests = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_hasNotCompletedQuests = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = QuestNotifierCC()

        // Read order matters: swapping two lines here but not in encode swaps the meanings of
        // those flags.
        cc.hasCompletedDailyQuests = codec_hasCompletedDailyQuests.decode(protocolBuffer) as Boolean
        cc.hasCompletedWeeklyQuests = codec_hasCompletedWeeklyQuests.decode(protocolBuffer) as Boolean
        cc.hasNewDailyQuests = codec_hasNewDailyQuests.decode(protocolBuffer) as Boolean
        cc.hasNewWeeklyQuests = codec_hasNewWeeklyQuests.decode(protocolBuffer) as Boolean
        cc.hasNotCompletedQuests = codec_hasNotCompletedQuests.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // A null object throws before any flag is written.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as QuestNotifierCC

        // These are the same five flags in the same order that decode reads them.
        codec_hasCompletedDailyQuests.encode(protocolBuffer, cc.hasCompletedDailyQuests)
        codec_hasCompletedWeeklyQuests.encode(protocolBuffer, cc.hasCompletedWeeklyQuests)
        codec_hasNewDailyQuests.encode(protocolBuffer, cc.hasNewDailyQuests)
        codec_hasNewWeeklyQuests.encode(protocolBuffer, cc.hasNewWeeklyQuests)
        codec_hasNotCompletedQuests.encode(protocolBuffer, cc.hasNotCompletedQuests)
    }
}
