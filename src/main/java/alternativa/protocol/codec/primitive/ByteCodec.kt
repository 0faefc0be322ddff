/*
 * Writes and reads a single byte through the underlying buffer.
 */
package alternativa.protocol.codec.primitive

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class ByteCodec(): ICodec {
    override fun init(protocol: IProtocol) {

    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        val buffer = protocolBuffer.buffer
        // Any Number is accepted and cut to its low 8 bits, so 300 is written as 44.
        val value = (obj as Number).toByte()
        buffer.writeByte(value)
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val buffer = protocolBuffer.buffer
        return buffer.readByte()
    }
}
