/*
 * Values pass straight through the buffer's Int64 methods; init does nothing. encode casts obj to
 * Long, so a null or any other type fails the cast, and nullable longs need
 * OptionalCodecDecorator.
 */
package alternativa.protocol.codec.complex

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

/**
 * Long as 8 bytes, big-endian.
 */
class Int64Codec : ICodec {
	override fun init(protocol: IProtocol) {
	}

	override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
		protocolBuffer.buffer.writeInt64(obj as Long)
	}

	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		return protocolBuffer.buffer.readInt64()
	}
}
