/*
 * Reads and writes a CountableItemCC as its single count, a raw int written straight to the
 * buffer. With no sub-codec, init is empty, and any int, including zero or a negative value,
 * passes through unchanged.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.countable

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.garage.models.item.countable.CountableItemCC

class CodecCountableItemCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = CountableItemCC()

        cc.count = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as CountableItemCC

        protocolBuffer.buffer.writeInt(cc.count)
    }
}
