/*
 * encode writes the entry count through LengthCodecHelper, then the key and the value of each
 * entry in the map's iteration order. decode reads them back in pairs. init does nothing.
 */
package alternativa.protocol.codec.complex

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.impl.LengthCodecHelper

/**
 * Length, then key and value of each entry. Decodes to a LinkedHashMap in wire order.
 */
class MapCodec(val keyCodec: ICodec, val valueCodec: ICodec) : ICodec {
	override fun init(protocol: IProtocol) {
	}

	override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
		// A null or non-map obj fails this cast before anything is written.
		val map = obj as Map<*, *>
		LengthCodecHelper.encodeLength(protocolBuffer, map.size)
		for ((key, value) in map) {
			keyCodec.encode(protocolBuffer, key)
			valueCodec.encode(protocolBuffer, value)
		}
	}

	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val length = LengthCodecHelper.decodeLength(protocolBuffer)
		val map = LinkedHashMap<Any?, Any?>()
		for (i in 0 until length) {
			val key = keyCodec.decode(protocolBuffer)
			// A key that repeats on the wire overwrites the earlier value, so the result can hold
			// fewer entries than length.
			map[key] = valueCodec.decode(protocolBuffer)
		}
		return map
	}
}
