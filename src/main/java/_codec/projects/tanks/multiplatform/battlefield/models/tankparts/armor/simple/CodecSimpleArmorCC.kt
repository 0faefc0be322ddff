/*
 * Reads and writes a SimpleArmorCC as one int, its maximum health, directly on the underlying
 * buffer; with no delegate codecs, init has nothing to set up.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.armor.simple

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.simple.SimpleArmorCC

class CodecSimpleArmorCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc: SimpleArmorCC = SimpleArmorCC()
        // decode and encode each touch exactly one int, and this symmetry is what lets a writer
        // and reader agree on the bytes.
        cc.maxHealth = protocolBuffer.buffer.readInt()
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val cc: SimpleArmorCC = obj as SimpleArmorCC
        protocolBuffer.buffer.writeInt(cc.maxHealth)
    }
}
