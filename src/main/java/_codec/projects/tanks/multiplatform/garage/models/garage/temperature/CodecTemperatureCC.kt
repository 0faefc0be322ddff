/*
 * Reads and writes TemperatureCC as one float, straight on the protocol buffer's underlying
 * buffer, so init has no codec to fetch and does nothing.
 */
package _codec.projects.tanks.multiplatform.garage.models.garage.temperature

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.garage.models.garage.temperature.TemperatureCC

class CodecTemperatureCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TemperatureCC()

        // Decode and encode must keep the same layout; a field added here must be read and written
        // in the same order in both.
        cc.temperatureAutoDecrement = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TemperatureCC

        protocolBuffer.buffer.writeFloat(cc.temperatureAutoDecrement)
    }
}
