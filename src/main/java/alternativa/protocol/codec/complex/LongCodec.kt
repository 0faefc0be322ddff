/*
 * Encodes and decodes a Long by writing it to, or reading it from, the underlying buffer.
 */
package alternativa.protocol.codec.complex

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class LongCodec : ICodec {
    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null or non-Long obj fails this cast and throws, so nothing is written.
        protocolBuffer.buffer.writeLong(obj as Long)
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        return protocolBuffer.buffer.readLong()
    }

    /**
     * Has no field codecs to look up, so nothing is done here.
     */
    override fun init(protocol: IProtocol) {

    }

}
