/*
 * Reads and writes a TankSpawnerCC as a single short, incarnationId, directly on the underlying
 * buffer; no sub-codecs are needed, so init does nothing.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.user.spawn

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.user.spawn.TankSpawnerCC

class CodecTankSpawnerCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TankSpawnerCC()

        // The value is read straight from the raw buffer, and encode writes the same short back,
        // so both sides stay in step.
        cc.incarnationId = protocolBuffer.buffer.readShort()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TankSpawnerCC

        protocolBuffer.buffer.writeShort(cc.incarnationId)
    }
}
