/*
 * Converts NotificationClientPlatform to an int code and back, with 0 for ANDROID and 1 for WEB.
 * encode uses the ordinal, so the mapping depends on the enum declaring ANDROID before WEB. A code
 * such as 2 makes decode throw.
 */
package _codec.projects.tanks.multiplatform.entrance.model.users.pushnotification

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.entrance.model.users.pushnotification.NotificationClientPlatform

class CodecNotificationClientPlatform : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        return when (code) {
            0 -> NotificationClientPlatform.ANDROID
            1 -> NotificationClientPlatform.WEB
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val code = (obj as NotificationClientPlatform).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
