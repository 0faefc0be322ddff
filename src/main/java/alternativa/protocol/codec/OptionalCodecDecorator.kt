package alternativa.protocol.codec

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

/**
 * Nullable form of codec: one bit in the optional map (set when the value is null), then the value
 * only when it is present.
 */
class OptionalCodecDecorator(val codec: ICodec) : ICodec {
	override fun init(protocol: IProtocol) {
		codec.init(protocol)
	}

	override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
		protocolBuffer.optionalMap.addBit(obj == null)
		if (obj != null) {
			codec.encode(protocolBuffer, obj)
		}
	}

	override fun decode(protocolBuffer: ProtocolBuffer): Any? {
		return if (protocolBuffer.optionalMap.get()) null else codec.decode(protocolBuffer)
	}
}
