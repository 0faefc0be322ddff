/*
 * Converts MatchmakingLayoutCC to and from a ProtocolBuffer through five sub-codecs: three
 * nullable holiday fields, a Boolean flag and a list of MatchmakingModeRank entries. init resolves
 * all five codecs. decode and encode then walk them in the same alphabetical field order, so
 * reordering either method alone shifts every field after the change.
 */
package _codec.projects.tanks.multiplatform.battleselect.model.matchmaking.view

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.battleselect.model.matchmaking.modes.MatchmakingModeRank
import projects.tanks.multiplatform.battleselect.model.matchmaking.view.MatchmakingLayoutCC

class CodecMatchmakingLayoutCC : ICodec {

    private lateinit var codec_holidayDescription: ICodec
    private lateinit var codec_holidayEnabled: ICodec
    private lateinit var codec_holidayIcon: ICodec
    private lateinit var codec_holidayTitle: ICodec
    private lateinit var codec_matchmakingModeRanks: ICodec

    /**
     * The true flag goes only to description, icon and title, the three fields that decode casts
     * to nullable types. The list codec is built around a TypeCodecInfo for MatchmakingModeRank,
     * so each element's layout is whatever that type's codec writes.
     */
    override fun init(protocol: IProtocol) {
        codec_holidayDescription = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_holidayEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_holidayIcon = protocol.getCodec(TypeCodecInfo(ImageResource::class, true))
        codec_holidayTitle = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_matchmakingModeRanks = protocol.getCodec(ListCodecInfo(TypeCodecInfo(MatchmakingModeRank::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = MatchmakingLayoutCC()

        // A null is allowed here because the cast is nullable. holidayEnabled, just below, is cast
        // to a non-null Boolean, so a null from its codec would throw.
        cc.holidayDescription = codec_holidayDescription.decode(protocolBuffer) as String?
        cc.holidayEnabled = codec_holidayEnabled.decode(protocolBuffer) as Boolean
        cc.holidayIcon = codec_holidayIcon.decode(protocolBuffer) as ImageResource?
        cc.holidayTitle = codec_holidayTitle.decode(protocolBuffer) as String?
        cc.matchmakingModeRanks = codec_matchmakingModeRanks.decode(protocolBuffer) as List<MatchmakingModeRank>

        return cc
    }

    /**
     * After the outer null check, nullable fields go to their codecs as they are. A null
     * description, icon or title is handled by the sub-codec rather than rejected here.
     */
    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as MatchmakingLayoutCC

        codec_holidayDescription.encode(protocolBuffer, cc.holidayDescription)
        codec_holidayEnabled.encode(protocolBuffer, cc.holidayEnabled)
        codec_holidayIcon.encode(protocolBuffer, cc.holidayIcon)
        codec_holidayTitle.encode(protocolBuffer, cc.holidayTitle)
        codec_matchmakingModeRanks.encode(protocolBuffer, cc.matchmakingModeRanks)
    }
}
