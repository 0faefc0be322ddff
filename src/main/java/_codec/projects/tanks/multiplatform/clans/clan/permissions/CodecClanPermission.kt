/*
 * Converts ClanPermission values to a single Int code and back without any nested codecs, so init
 * has nothing to set up.
 */
package _codec.projects.tanks.multiplatform.clans.clan.permissions

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.clans.clan.permissions.ClanPermission

class CodecClanPermission : ICodec {
    override fun init(protocol: IProtocol) {

    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Codes 0 through 6 each map to one constant. Any other code, such as 7 or -1, throws.
        return when (code) {
            0 -> ClanPermission.SUPREME_COMMANDER
            1 -> ClanPermission.COMMANDER
            2 -> ClanPermission.OFFICER
            3 -> ClanPermission.SERGEANT
            4 -> ClanPermission.VETERAN
            5 -> ClanPermission.PRIVATE
            6 -> ClanPermission.NOVICE
            else -> throw Exception("Enum item not found for code $code")
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, value: Any?) {
        if (value == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        // The ordinal is written, but decode maps codes through the table above. Reordering the
        // enum's constants would therefore break round trips.
        val ordinal = (value as ClanPermission).ordinal
        protocolBuffer.buffer.writeInt(ordinal)
    }
}
