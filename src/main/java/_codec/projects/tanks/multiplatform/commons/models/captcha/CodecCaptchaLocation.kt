/*
 * Maps the three CaptchaLocation constants to the int codes 0, 1 and 2 and back.
 */
package _codec.projects.tanks.multiplatform.commons.models.captcha

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.commons.models.captcha.CaptchaLocation

class CodecCaptchaLocation : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        // Decode reads one int and throws for any code outside 0 to 2; for example, 2 yields
        // RESTORE_PASSWORD_FORM.
        val code = protocolBuffer.buffer.readInt()
        return when (code) {
            0 -> CaptchaLocation.LOGIN_FORM
            1 -> CaptchaLocation.REGISTER_FORM
            2 -> CaptchaLocation.RESTORE_PASSWORD_FORM
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // Writing the ordinal agrees with decode only while the enum is declared in the order
        // LOGIN_FORM, REGISTER_FORM, RESTORE_PASSWORD_FORM.
        val code = (obj as CaptchaLocation).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
