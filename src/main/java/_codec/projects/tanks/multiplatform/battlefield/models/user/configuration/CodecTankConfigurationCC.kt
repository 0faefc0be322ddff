/*
 * Serializes a tank configuration as four 64-bit integers: coloringId, droneId, hullId and
 * weaponId, always in that order. Each record therefore takes 32 bytes on the buffer. decode and
 * encode must keep the same field order, because swapping a field on one side would silently shift
 * values into the wrong fields.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.user.configuration

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

import projects.tanks.multiplatform.battlefield.models.user.configuration.TankConfigurationCC

class CodecTankConfigurationCC : ICodec {

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val obj = TankConfigurationCC()
        obj.coloringId = protocolBuffer.buffer.readInt64()
        obj.droneId = protocolBuffer.buffer.readInt64()
        obj.hullId = protocolBuffer.buffer.readInt64()
        obj.weaponId = protocolBuffer.buffer.readInt64()
        return obj
    }

    override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        // A null configuration is rejected rather than written, because this layout writes no
        // marker that could signal an absent value.
        if (`object` == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val obj = `object` as TankConfigurationCC
        protocolBuffer.buffer.writeInt64(obj.coloringId)
        protocolBuffer.buffer.writeInt64(obj.droneId)
        protocolBuffer.buffer.writeInt64(obj.hullId)
        protocolBuffer.buffer.writeInt64(obj.weaponId)
    }

    override fun init(protocol: IProtocol) {
    }
}
