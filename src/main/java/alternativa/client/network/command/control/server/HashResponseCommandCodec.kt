/*
 * Decodes a server hash response: a fixed run of single bytes, read one at a time into a fresh
 * buffer, then a boolean flag. Both values are read with codecs fetched from the protocol in init,
 * so init must run before decode. Encoding is not supported.
 */
package alternativa.client.network.command.control.server

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.allocateByteBuffer
import alternativa.protocol.info.TypeCodecInfo

open class HashResponseCommandCodec : ICodec {
    lateinit private var byteCodec: ICodec
    lateinit private var booleanCodec: ICodec
    companion object {
        private var HASH_BYTE_LENGTH = 32
    }
    
    override fun init(protocol: IProtocol) {
        byteCodec = protocol.getCodec(Byte::class)
        booleanCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        throw UnsupportedOperationException()
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val buffer = allocateByteBuffer(HASH_BYTE_LENGTH)
        for (i in 0 until HASH_BYTE_LENGTH)
            buffer.writeByte(byteCodec.decode(protocolBuffer) as Byte)
        // The buffer is flipped after the writes so that the command reads the hash from its
        // start.
        buffer.flip()

        val channelProtectionEnabled = booleanCodec.decode(protocolBuffer) as Boolean
        return HashResponseCommand(buffer, channelProtectionEnabled)
    }
}
