/*
 * Decodes a date from a 64-bit integer, which the Date constructor reads as milliseconds since the
 * epoch. Encoding is not supported and throws.
 */
package alternativa.client.protocol.codec

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

import java.util.Date

class DateCodec : ICodec {
    override fun init(protocol: IProtocol) {}

    override fun encode(protocolBuffer: ProtocolBuffer, value: Any?) {
        throw NotImplementedError()
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any? = Date(protocolBuffer.buffer.readInt64())
}
