/*
 * Converts MainQuestInfo objects to and from a ProtocolBuffer as a fixed sequence of fields. init
 * must run first: it asks the protocol for one sub-codec per field and stores each one. decode and
 * encode then use those stored codecs and walk the fields in the same alphabetical order, so both
 * sides must keep that order for the byte layout to line up. categoryId, id and sortedIndex get no
 * sub-codec and go straight to the underlying buffer as raw longs or an int.
 */
package _codec.projects.tanks.multiplatform.panel.model.quest.main

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.MapCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.AbstractImageResource
import projects.tanks.multiplatform.panel.model.donationalert.types.GoodsInfoData
import projects.tanks.multiplatform.panel.model.quest.main.ConditionInfo
import projects.tanks.multiplatform.panel.model.quest.main.ConditionType
import projects.tanks.multiplatform.panel.model.quest.main.MainQuestClientActionType
import projects.tanks.multiplatform.panel.model.quest.main.MainQuestInfo

/**
 * Holds one lateinit sub-codec per field; calling decode or encode before init throws
 * UninitializedPropertyAccessException on the first codec touched.
 */
class CodecMainQuestInfo : ICodec {
    lateinit var codec_action: ICodec // MainQuestClientActionType
    /**
     * The note beside each field shows the type its codec must carry; the nullable ones are
     * requested with true in init.
     */
    lateinit var codec_actionParams: ICodec // String?
    lateinit var codec_activateTime: ICodec // Long?
    lateinit var codec_active: ICodec // Boolean
    lateinit var codec_battlePass: ICodec // Boolean
    lateinit var codec_completed: ICodec // Boolean
    lateinit var codec_completedCount: ICodec // Int?
    lateinit var codec_conditions: ICodec // List<ConditionInfo>
    lateinit var codec_depends: ICodec // List<Long>
    lateinit var codec_description: ICodec // String
    lateinit var codec_durationInMinutes: ICodec // Int?
    lateinit var codec_eventPass: ICodec // Boolean
    lateinit var codec_extendedPeriodicalEndTime: ICodec // Long?
    lateinit var codec_extendedPeriodicalStartTime: ICodec // Long?
    lateinit var codec_icon: ICodec // AbstractImageResource?
    lateinit var codec_minRank: ICodec // Int
    lateinit var codec_name: ICodec // String
    lateinit var codec_oneTime: ICodec // Boolean
    lateinit var codec_pinned: ICodec // Boolean
    lateinit var codec_premium: ICodec // Boolean
    lateinit var codec_progress: ICodec // Map<ConditionType,Int>
    lateinit var codec_rewardExpireTime: ICodec // Long?
    lateinit var codec_rewards: ICodec // List<GoodsInfoData>
    lateinit var codec_skipNewNotification: ICodec // Boolean
    lateinit var codec_startTime: ICodec // Long?
    lateinit var codec_tutorial: ICodec // Boolean

    /**
     * The second argument of each TypeCodecInfo matches the nullability noted beside its field:
     * true for actionParams, the Long? times, completedCount, durationInMinutes and icon, false
     * for the rest.
     */
    override fun init(protocol: IProtocol) {
        // The enum codec is requested as non-nullable, so encode needs a value for action.
        codec_action = protocol.getCodec(EnumCodecInfo(MainQuestClientActionType::class, false))
        codec_actionParams = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_activateTime = protocol.getCodec(TypeCodecInfo(Long::class, true))
        codec_active = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_battlePass = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_completed = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_completedCount = protocol.getCodec(TypeCodecInfo(Int::class, true))
        // Both the list and its ConditionInfo elements are non-nullable; each element is handled
        // by the codec the protocol returns for ConditionInfo.
        codec_conditions = protocol.getCodec(ListCodecInfo(TypeCodecInfo(ConditionInfo::class, false), false))
        codec_depends = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Long::class, false), false))
        codec_description = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_durationInMinutes = protocol.getCodec(TypeCodecInfo(Int::class, true))
        codec_eventPass = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_extendedPeriodicalEndTime = protocol.getCodec(TypeCodecInfo(Long::class, true))
        codec_extendedPeriodicalStartTime = protocol.getCodec(TypeCodecInfo(Long::class, true))
        codec_icon = protocol.getCodec(TypeCodecInfo(AbstractImageResource::class, true))
        codec_minRank = protocol.getCodec(TypeCodecInfo(Int::class, false))
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_oneTime = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_pinned = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_premium = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        // The map's keys use an enum codec for ConditionType and its values use a non-nullable Int
        // codec; the map itself is non-nullable too.
        codec_progress = protocol.getCodec(MapCodecInfo(EnumCodecInfo(ConditionType::class, false), TypeCodecInfo(Int::class, false), false))
        codec_rewardExpireTime = protocol.getCodec(TypeCodecInfo(Long::class, true))
        codec_rewards = protocol.getCodec(ListCodecInfo(TypeCodecInfo(GoodsInfoData::class, false), false))
        codec_skipNewNotification = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_startTime = protocol.getCodec(TypeCodecInfo(Long::class, true))
        codec_tutorial = protocol.getCodec(TypeCodecInfo(Boolean::class, false))

    }

    /**
     * Fills a new MainQuestInfo inside apply, and each assignment takes the next bytes from the
     * buffer, so these lines must stay in the same order as the writes in encode.
     */
    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        return MainQuestInfo().apply {
            // Each cast throws ClassCastException if a sub-codec returns a different type than the
            // field expects.
            action = codec_action.decode(protocolBuffer) as MainQuestClientActionType
            actionParams = codec_actionParams.decode(protocolBuffer) as String?
            activateTime = codec_activateTime.decode(protocolBuffer) as Long?
            active = codec_active.decode(protocolBuffer) as Boolean
            battlePass = codec_battlePass.decode(protocolBuffer) as Boolean
            // categoryId is read as a raw 8-byte long with no null marker, which mirrors the
            // writeLong in encode.
            categoryId = protocolBuffer.buffer.readLong()
            completed = codec_completed.decode(protocolBuffer) as Boolean
            completedCount = codec_completedCount.decode(protocolBuffer) as Int?
            conditions = codec_conditions.decode(protocolBuffer) as List<ConditionInfo>
            // The generic casts on lists and maps are unchecked, so element types are not verified
            // here.
            depends = codec_depends.decode(protocolBuffer) as List<Long>
            description = codec_description.decode(protocolBuffer) as String
            durationInMinutes = codec_durationInMinutes.decode(protocolBuffer) as Int?
            eventPass = codec_eventPass.decode(protocolBuffer) as Boolean
            extendedPeriodicalEndTime = codec_extendedPeriodicalEndTime.decode(protocolBuffer) as Long?
            extendedPeriodicalStartTime = codec_extendedPeriodicalStartTime.decode(protocolBuffer) as Long?
            icon = codec_icon.decode(protocolBuffer) as AbstractImageResource?
            id = protocolBuffer.buffer.readLong()
            // minRank is a non-nullable Int, so a null from its codec would fail the cast.
            minRank = codec_minRank.decode(protocolBuffer) as Int
            name = codec_name.decode(protocolBuffer) as String
            oneTime = codec_oneTime.decode(protocolBuffer) as Boolean
            pinned = codec_pinned.decode(protocolBuffer) as Boolean
            premium = codec_premium.decode(protocolBuffer) as Boolean
            // The decoded map is cast unchecked to Map<ConditionType, Int>.
            progress = codec_progress.decode(protocolBuffer) as Map<ConditionType, Int>
            rewardExpireTime = codec_rewardExpireTime.decode(protocolBuffer) as Long?
            rewards = codec_rewards.decode(protocolBuffer) as List<GoodsInfoData>
            skipNewNotification = codec_skipNewNotification.decode(protocolBuffer) as Boolean
            // sortedIndex is a raw 4-byte int, not a long like categoryId and id.
            sortedIndex = protocolBuffer.buffer.readInt()
            startTime = codec_startTime.decode(protocolBuffer) as Long?
            tutorial = codec_tutorial.decode(protocolBuffer) as Boolean
        }
    }

    /**
     * Writes the fields in exactly the order decode reads them. Adding a field means inserting it
     * at the same place in init, decode and encode.
     */
    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object is rejected outright, because no presence flag is written for the whole
        // structure.
        if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        // Any object that is not a MainQuestInfo fails here with ClassCastException before
        // anything is written.
        val d = obj as MainQuestInfo

        codec_action.encode(protocolBuffer, d.action)
        codec_actionParams.encode(protocolBuffer, d.actionParams)
        codec_activateTime.encode(protocolBuffer, d.activateTime)
        codec_active.encode(protocolBuffer, d.active)
        codec_battlePass.encode(protocolBuffer, d.battlePass)
        // Written directly as an 8-byte long to match the raw readLong in decode.
        protocolBuffer.buffer.writeLong(d.categoryId)
        codec_completed.encode(protocolBuffer, d.completed)
        codec_completedCount.encode(protocolBuffer, d.completedCount)
        codec_conditions.encode(protocolBuffer, d.conditions)
        codec_depends.encode(protocolBuffer, d.depends)
        codec_description.encode(protocolBuffer, d.description)
        codec_durationInMinutes.encode(protocolBuffer, d.durationInMinutes)
        codec_eventPass.encode(protocolBuffer, d.eventPass)
        codec_extendedPeriodicalEndTime.encode(protocolBuffer, d.extendedPeriodicalEndTime)
        codec_extendedPeriodicalStartTime.encode(protocolBuffer, d.extendedPeriodicalStartTime)
        codec_icon.encode(protocolBuffer, d.icon)
        // id sits between icon and minRank, keeping the alphabetical position that decode expects.
        protocolBuffer.buffer.writeLong(d.id)
        codec_minRank.encode(protocolBuffer, d.minRank)
        codec_name.encode(protocolBuffer, d.name)
        codec_oneTime.encode(protocolBuffer, d.oneTime)
        codec_pinned.encode(protocolBuffer, d.pinned)
        codec_premium.encode(protocolBuffer, d.premium)
        // progress goes through the enum-keyed map codec set up in init.
        codec_progress.encode(protocolBuffer, d.progress)
        codec_rewardExpireTime.encode(protocolBuffer, d.rewardExpireTime)
        codec_rewards.encode(protocolBuffer, d.rewards)
        codec_skipNewNotification.encode(protocolBuffer, d.skipNewNotification)
        // Written as a 4-byte int. Switching this to writeLong would shift every later field read
        // by decode by four bytes.
        protocolBuffer.buffer.writeInt(d.sortedIndex)
        codec_startTime.encode(protocolBuffer, d.startTime)
        // tutorial is the last field in the sequence, so decode stops reading right after it.
        codec_tutorial.encode(protocolBuffer, d.tutorial)
    }
}
