/*
 * Maps a ChatModeratorLevel to and from a single int on the underlying buffer. Decoding turns
 * codes 0 to 10 into fixed constants and throws on any other code. Encoding writes the constant's
 * ordinal. A null object on encode throws rather than writing a default, and init has nothing to
 * fetch because no sub-codec is used.
 */
package _codec.projects.tanks.multiplatform.users.services.chatmoderator

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

import projects.tanks.multiplatform.users.services.chatmoderator.ChatModeratorLevel

class CodecChatModeratorLevel : ICodec {

    
    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        
        val code = protocolBuffer.buffer.readInt()
        
        var value : ChatModeratorLevel
        // Example: code 3 decodes to BATTLE_MODERATOR, while code 11 or -1 falls to else and
        // throws with the code in the message.
        when(code) {
            0 -> value = ChatModeratorLevel.NONE
            1 -> value = ChatModeratorLevel.COMMUNITY_MANAGER
            2 -> value = ChatModeratorLevel.BATTLE_ADMINISTRATOR
            3 -> value = ChatModeratorLevel.BATTLE_MODERATOR
            4 -> value = ChatModeratorLevel.BATTLE_CANDIDATE
            5 -> value = ChatModeratorLevel.ADMINISTRATOR
            6 -> value = ChatModeratorLevel.MODERATOR
            7 -> value = ChatModeratorLevel.CANDIDATE
            8 -> value = ChatModeratorLevel.EVENT_CHAT_ADMIN
            9 -> value = ChatModeratorLevel.EVENT_CHAT_MODERATOR
            10 -> value = ChatModeratorLevel.EVENT_CHAT_CANDIDATE
            else -> {
                
                throw Exception("Enum item not found for code ${code}")
            }
        }
        
        return value
    }

    override fun encode(protocolBuffer: ProtocolBuffer, optionalObject: Any?) {
        if (optionalObject == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }

        val enumValue = optionalObject as ChatModeratorLevel
        // The ordinal matches the decode table only while the enum declares its constants in the
        // order listed there, so reordering or inserting constants changes what is sent.
        val value = enumValue.ordinal
        protocolBuffer.buffer.writeInt(value)
    }
    
}
