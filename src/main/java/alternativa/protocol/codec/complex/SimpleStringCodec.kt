/*
 * Reads a string stored as a one-byte length followed by that many bytes, using the protocol's
 * Byte codec for the prefix.
 */
package alternativa.protocol.codec.complex

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.toString

open class SimpleStringCodec(protocol: IProtocol): ICodec {

    /**
     * Fetched in the constructor, so the protocol must already supply a Byte codec when this codec
     * is built.
     */
    private var byteCodec: ICodec = protocol.getCodec(Byte::class)

    override fun init(protocol: IProtocol) {

    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {

    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        // The length prefix is a single byte
        val length = byteCodec.decode(protocolBuffer) as Byte
        // Masking reads the signed byte as unsigned, giving lengths 0 to 255; a prefix byte of -1
        // means 255 bytes.
        val bytes = ByteArray(length.toInt() and 0xFF)
        protocolBuffer.buffer.readBytes(bytes)
        return bytes.toString(0, length.toInt() and 0xFF)
    }
}
