/*
 * Serializes ChangeServerSource as an int. encode writes the ordinal and decode turns 0, 1 and 2
 * back into items, so the enum's declaration order must match that table. init has nothing to
 * prepare.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.logging.changeclient

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.tanksservices.model.logging.changeclient.ChangeServerSource

class CodecChangeServerSource : ICodec {
    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        // Example: 1 reads as FRIENDS_LIST, while 3 or more, or any negative value, throws with
        // the code in the message.
        return when (val code = protocolBuffer.buffer.readInt()) {
            0 -> ChangeServerSource.BATTLE_LINK
            1 -> ChangeServerSource.FRIENDS_LIST
            2 -> ChangeServerSource.DIRECT_SWITCH
            else -> throw Exception("Enum item not found for code $code")
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        if (`object` == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        } else {
            // A non-null value of another type throws ClassCastException here.
            val value = `object` as ChangeServerSource
            protocolBuffer.buffer.writeInt(value.ordinal)
        }
    }
}
