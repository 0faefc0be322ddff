/*
 * Writes a string as a length prefix plus its encoded bytes and reads it back the same way.
 * Decoding reuses one per-instance buffer for most lengths, so the string is built from it before
 * the next decode overwrites it.
 */
package alternativa.protocol.codec.complex

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.toByteArray
import alternativa.protocol.toString
import alternativa.protocol.impl.LengthCodecHelper

open class StringCodec(): ICodec {

    override fun init(protocol: IProtocol) {

    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        val string = obj as String

        val byteArray = string.toByteArray()
        // This is the byte count of the encoded form, which can differ from the string's character
        // count.
        val length = byteArray.size

        LengthCodecHelper.encodeLength(protocolBuffer, length)
        protocolBuffer.buffer.writeBytes(byteArray)
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val length = LengthCodecHelper.decodeLength(protocolBuffer)

        // Short strings reuse the shared buffer, longer ones get their own
        var bytes: ByteArray
        // The check is strict: length 100 uses the 10240-byte cache, while length 10240 allocates
        // a fresh array.
        if (length < cachedBytes.size) {
            bytes = cachedBytes
        } else {
            bytes = ByteArray(length)
        }
        // Only the first length bytes are filled; any bytes beyond that left over from earlier
        // decodes are ignored by the conversion below.
        protocolBuffer.buffer.readBytes(bytes, 0, length)
        return bytes.toString(0, length)
    }

    private val cachedBytes = ByteArray(10240)
}
