/*
 * Writes and reads a double through the underlying buffer.
 */
package alternativa.protocol.codec.primitive

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class DoubleCodec(): ICodec {
    override fun init(protocol: IProtocol) {

    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        val buffer = protocolBuffer.buffer
        // Only a Double passes this cast; an Int or Float throws, unlike the codecs that convert
        // from Number.
        buffer.writeDouble(obj as Double)
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val buffer = protocolBuffer.buffer
        return buffer.readDouble()
    }
}
