/*
 * Serializes UserPropertiesCC as seventeen fields in one fixed order. Six of them (two Booleans,
 * the Long id, RankBounds and two Strings) go through codecs fetched in init, and the other eleven
 * are ints written raw on the buffer. These methods write only values in sequence, with no field
 * names, so decode and encode must list the fields in exactly the same order.
 */
package _codec.projects.tanks.multiplatform.panel.model.profile.userproperties

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.profile.userproperties.UserPropertiesCC
import projects.tanks.multiplatform.users.model.userbattlestatistics.rank.RankBounds

class CodecUserPropertiesCC : ICodec {

    /**
     * There are six sub-codec handles, one for each field that is not a plain int, and all of them
     * are set in init.
     */
    private lateinit var codec_canUseGroup: ICodec
    private lateinit var codec_hasSpectatorPermissions: ICodec
    private lateinit var codec_id: ICodec
    private lateinit var codec_rankBounds: ICodec
    private lateinit var codec_uid: ICodec
    private lateinit var codec_userProfileUrl: ICodec

    override fun init(protocol: IProtocol) {
        codec_canUseGroup = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_hasSpectatorPermissions = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        // The id is a Long fetched through the Long codec, not a raw int.
        codec_id = protocol.getCodec(TypeCodecInfo(Long::class, false))
        codec_rankBounds = protocol.getCodec(TypeCodecInfo(RankBounds::class, false))
        codec_uid = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_userProfileUrl = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = UserPropertiesCC()

        cc.canUseGroup = codec_canUseGroup.decode(protocolBuffer) as Boolean
        // Six raw ints follow the first Boolean, from crystals through goldsTakenRating, and their
        // order must match encode exactly.
        cc.crystals = protocolBuffer.buffer.readInt()
        cc.crystalsRating = protocolBuffer.buffer.readInt()
        cc.daysFromLastVisit = protocolBuffer.buffer.readInt()
        cc.daysFromRegistration = protocolBuffer.buffer.readInt()
        cc.gearScore = protocolBuffer.buffer.readInt()
        cc.goldsTakenRating = protocolBuffer.buffer.readInt()
        cc.hasSpectatorPermissions = codec_hasSpectatorPermissions.decode(protocolBuffer) as Boolean
        // The id is set through setId here and read back with getId in encode, rather than by
        // property assignment.
        cc.setId(codec_id.decode(protocolBuffer) as Long)
        cc.rank = protocolBuffer.buffer.readInt()
        // RankBounds is decoded by its own registered codec, so its inner layout is defined there
        // and not here.
        cc.rankBounds = codec_rankBounds.decode(protocolBuffer) as RankBounds
        cc.registrationTimestamp = protocolBuffer.buffer.readInt()
        cc.score = protocolBuffer.buffer.readInt()
        cc.scoreRating = protocolBuffer.buffer.readInt()
        cc.uid = codec_uid.decode(protocolBuffer) as String
        cc.userProfileUrl = codec_userProfileUrl.decode(protocolBuffer) as String
        // userRating is the last field; decode returns after it and leaves any later bytes for the
        // caller.
        cc.userRating = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as UserPropertiesCC

        codec_canUseGroup.encode(protocolBuffer, cc.canUseGroup)
        protocolBuffer.buffer.writeInt(cc.crystals)
        protocolBuffer.buffer.writeInt(cc.crystalsRating)
        protocolBuffer.buffer.writeInt(cc.daysFromLastVisit)
        protocolBuffer.buffer.writeInt(cc.daysFromRegistration)
        protocolBuffer.buffer.writeInt(cc.gearScore)
        protocolBuffer.buffer.writeInt(cc.goldsTakenRating)
        codec_hasSpectatorPermissions.encode(protocolBuffer, cc.hasSpectatorPermissions)
        codec_id.encode(protocolBuffer, cc.getId())
        protocolBuffer.buffer.writeInt(cc.rank)
        codec_rankBounds.encode(protocolBuffer, cc.rankBounds)
        protocolBuffer.buffer.writeInt(cc.registrationTimestamp)
        protocolBuffer.buffer.writeInt(cc.score)
        protocolBuffer.buffer.writeInt(cc.scoreRating)
        codec_uid.encode(protocolBuffer, cc.uid)
        codec_userProfileUrl.encode(protocolBuffer, cc.userProfileUrl)
        // This is the last write, mirroring the last read in decode.
        protocolBuffer.buffer.writeInt(cc.userRating)
    }
}
