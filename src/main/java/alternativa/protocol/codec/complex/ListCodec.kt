/*
 * encode writes the count through LengthCodecHelper, then each element through elementCodec in
 * iteration order. decode reads the count back and then decodes that many elements. init does
 * nothing.
 */
package alternativa.protocol.codec.complex

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.impl.LengthCodecHelper

/**
 * Length, then the elements. Decodes to an ArrayList.
 */
class ListCodec(val elementCodec: ICodec) : ICodec {
	override fun init(protocol: IProtocol) {
	}

	override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
		// Arrays are viewed as lists. Any other value must be a Collection or the cast fails, so a
		// Set is written here in its own iteration order.
		val collection: Collection<*> = if (obj is Array<*>) obj.asList() else obj as Collection<*>
		LengthCodecHelper.encodeLength(protocolBuffer, collection.size)
		for (element in collection) {
			elementCodec.encode(protocolBuffer, element)
		}
	}

	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val length = LengthCodecHelper.decodeLength(protocolBuffer)
		// The capacity is set from the decoded length.
		val list = ArrayList<Any?>(length)
		for (i in 0 until length) {
			list.add(elementCodec.decode(protocolBuffer))
		}
		return list
	}
}
