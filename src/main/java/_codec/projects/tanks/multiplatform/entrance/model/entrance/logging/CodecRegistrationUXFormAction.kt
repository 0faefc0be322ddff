/*
 * Maps RegistrationUXFormAction to an int code on the buffer and back. encode writes the
 * constant's ordinal, while decode maps codes 0, 1 and 2 explicitly. A round trip therefore holds
 * only while the enum declares FORM_SHOWN, FIELD_FOCUSED and SUBMIT_CLICKED in that order.
 */
package _codec.projects.tanks.multiplatform.entrance.model.entrance.logging

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.entrance.model.entrance.logging.RegistrationUXFormAction

class CodecRegistrationUXFormAction : ICodec {

    /**
     * No sub-codecs are needed, so there is nothing to set up.
     */
    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Any other code, such as 3 or -1, falls to the else branch and throws.
        return when (code) {
            0 -> RegistrationUXFormAction.FORM_SHOWN
            1 -> RegistrationUXFormAction.FIELD_FOCUSED
            2 -> RegistrationUXFormAction.SUBMIT_CLICKED
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val code = (obj as RegistrationUXFormAction).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
