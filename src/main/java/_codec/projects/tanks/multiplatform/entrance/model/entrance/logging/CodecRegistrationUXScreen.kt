/*
 * Converts RegistrationUXScreen to an int code and back, with codes 0 through 7 covering MAIN to
 * STANDALONE. encode writes the ordinal and decode uses the explicit table below, so the two agree
 * only while the enum's declaration order matches that table. Adding a constant in the middle
 * would shift every later ordinal that encode writes.
 */
package _codec.projects.tanks.multiplatform.entrance.model.entrance.logging

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.entrance.model.entrance.logging.RegistrationUXScreen

class CodecRegistrationUXScreen : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // A code outside 0..7, for example 8, reaches the else branch and throws instead of
        // returning a default screen.
        return when (code) {
            0 -> RegistrationUXScreen.MAIN
            1 -> RegistrationUXScreen.VK
            2 -> RegistrationUXScreen.FACEBOOK
            3 -> RegistrationUXScreen.PARTNER
            4 -> RegistrationUXScreen.LOGIN
            5 -> RegistrationUXScreen.SITE
            6 -> RegistrationUXScreen.TUTORIAL
            7 -> RegistrationUXScreen.STANDALONE
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val code = (obj as RegistrationUXScreen).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
