/*
 * Stores a boolean as a single byte, 1 for true and 0 for false.
 */
package alternativa.protocol.codec.primitive

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class BooleanCodec(): ICodec {
    override fun init(protocol: IProtocol) {

    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        val buffer = protocolBuffer.buffer
        // A null or non-Boolean value fails the cast.
        val byte = if (obj as Boolean) 1.toByte() else 0.toByte()
        buffer.writeByte(byte)
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val buffer = protocolBuffer.buffer
        val byte = buffer.readByte()

        // Any nonzero byte reads as true, so 2 or -1 also decode as true.
        return byte != 0.toByte()
    }
}
