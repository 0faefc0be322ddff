/*
 * Serializes a MatchmakingUserData as twelve fields in alphabetical order of property name. Five
 * are raw ints: armorModification, armorUpgradeLevel, rank, weaponModification and
 * weaponUpgradeLevel. Seven go through sub-codecs: three strings, one Long and three booleans.
 * init must resolve the seven lateinit codecs before decode or encode. The armor and weapon groups
 * mirror each other as modification, name and upgrade level, and encode repeats the exact sequence
 * of decode.
 */
package _codec.projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.MatchmakingUserData

class CodecMatchmakingUserData : ICodec {

    private lateinit var codec_armorName: ICodec
    private lateinit var codec_id: ICodec
    private lateinit var codec_leader: ICodec
    private lateinit var codec_local: ICodec
    private lateinit var codec_uid: ICodec
    private lateinit var codec_userIsReady: ICodec
    private lateinit var codec_weaponName: ICodec

    override fun init(protocol: IProtocol) {
        codec_armorName = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_id = protocol.getCodec(TypeCodecInfo(Long::class, false))
        codec_leader = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_local = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_uid = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_userIsReady = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_weaponName = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = MatchmakingUserData()

        // In the armor block, the name sits between two ints, so swapping the two int reads on one
        // side would exchange modification and upgrade level with no error; modification 2 and
        // level 5 would read back as 5 and 2.
        cc.armorModification = protocolBuffer.buffer.readInt()
        cc.armorName = codec_armorName.decode(protocolBuffer) as String
        cc.armorUpgradeLevel = protocolBuffer.buffer.readInt()
        cc.id = codec_id.decode(protocolBuffer) as Long
        // leader and local are consecutive booleans, so their order is the only thing telling them
        // apart on the wire.
        cc.leader = codec_leader.decode(protocolBuffer) as Boolean
        cc.local = codec_local.decode(protocolBuffer) as Boolean
        // rank is a raw int between local and uid.
        cc.rank = protocolBuffer.buffer.readInt()
        cc.uid = codec_uid.decode(protocolBuffer) as String
        cc.userIsReady = codec_userIsReady.decode(protocolBuffer) as Boolean
        // The weapon block follows userIsReady with the same modification, name and upgrade level
        // layout as the armor block.
        cc.weaponModification = protocolBuffer.buffer.readInt()
        cc.weaponName = codec_weaponName.decode(protocolBuffer) as String
        cc.weaponUpgradeLevel = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as MatchmakingUserData

        // The writes mirror decode one for one, so adding a field means adding it at the same
        // position in both methods.
        protocolBuffer.buffer.writeInt(cc.armorModification)
        codec_armorName.encode(protocolBuffer, cc.armorName)
        protocolBuffer.buffer.writeInt(cc.armorUpgradeLevel)
        codec_id.encode(protocolBuffer, cc.id)
        codec_leader.encode(protocolBuffer, cc.leader)
        codec_local.encode(protocolBuffer, cc.local)
        protocolBuffer.buffer.writeInt(cc.rank)
        codec_uid.encode(protocolBuffer, cc.uid)
        codec_userIsReady.encode(protocolBuffer, cc.userIsReady)
        protocolBuffer.buffer.writeInt(cc.weaponModification)
        codec_weaponName.encode(protocolBuffer, cc.weaponName)
        protocolBuffer.buffer.writeInt(cc.weaponUpgradeLevel)
    }
}
