/*
 * Converts ClanAction values to a single Int code and back without any nested codecs, which is why
 * init does nothing.
 */
package _codec.projects.tanks.multiplatform.clans.clan.permissions

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.clans.clan.permissions.ClanAction

class CodecClanAction : ICodec {
    override fun init(protocol: IProtocol) {

    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Codes 0 through 7 each map to one constant. Any other Int, including negative ones,
        // throws.
        return when (code) {
            0 -> ClanAction.DELETE_CLAN
            1 -> ClanAction.PERMISSION_DISTRIBUTION
            2 -> ClanAction.REMOVE_FROM_CLAN
            3 -> ClanAction.ADDING_TO_CLAN
            4 -> ClanAction.ACCESS_BLOCK
            5 -> ClanAction.BATTLE_GROUPS
            6 -> ClanAction.INVITE_TO_CLAN
            7 -> ClanAction.EDIT_PROFILE
            else -> throw Exception("Enum item not found for code $code")
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, value: Any?) {
        if (value == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        // Encoding writes the ordinal, but decoding uses the fixed table above. A value
        // round-trips only while the enum's declaration order matches that table.
        val ordinal = (value as ClanAction).ordinal
        protocolBuffer.buffer.writeInt(ordinal)
    }
}
