/*
 * Writes and reads an int through the underlying buffer.
 */
package alternativa.protocol.codec.primitive

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class IntCodec(): ICodec {
    override fun init(protocol: IProtocol) {

    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        val buffer = protocolBuffer.buffer
        // Only an Int passes this cast; a Long or Short throws, unlike the codecs that convert
        // from Number.
        buffer.writeInt(obj as Int)
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val buffer = protocolBuffer.buffer
        return buffer.readInt()
    }
}
