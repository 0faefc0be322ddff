/*
 * Maps a ValidationStatus to and from a 32-bit integer code. No sub-codecs are needed, so init
 * does nothing.
 */
package _codec.platform.multiplatform.models.commons.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import platform.multiplatform.models.commons.types.ValidationStatus

class CodecValidationStatus : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Codes 0 to 5 map to fixed constants; for example, 5 gives CORRECT. Any other code falls
        // through to the exception.
        when (code) {
            0 -> return ValidationStatus.TOO_SHORT

            1 -> return ValidationStatus.TOO_LONG

            2 -> return ValidationStatus.NOT_UNIQUE

            3 -> return ValidationStatus.NOT_MATCH_PATTERN

            4 -> return ValidationStatus.FORBIDDEN

            5 -> return ValidationStatus.CORRECT
        }
        throw Exception("Enum item not found for code " + code)
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // Encode writes the enum ordinal, so values round-trip only while the declaration order of
        // ValidationStatus matches the table in decode.
        val code = (obj as ValidationStatus).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
