/*
 * Converts an IsisCC to and from a ProtocolBuffer as eight primitive values, read and written
 * directly on the buffer in alphabetical order of property name. No nested codecs are needed, so
 * init is empty. Seven values are floats and one, checkPeriodMsec, is an int. The read and write
 * sequences must match exactly, including the type at each position.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing.IsisCC

class CodecIsisCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = IsisCC()

        cc.capacity = protocolBuffer.buffer.readFloat()
        cc.chargeRate = protocolBuffer.buffer.readFloat()
        // The third value is the only int. If its read and write types ever differ, this value and
        // possibly every later one is misread.
        cc.checkPeriodMsec = protocolBuffer.buffer.readInt()
        cc.coneAngle = protocolBuffer.buffer.readFloat()
        cc.dischargeDamageRate = protocolBuffer.buffer.readFloat()
        cc.dischargeHealingRate = protocolBuffer.buffer.readFloat()
        cc.dischargeIdleRate = protocolBuffer.buffer.readFloat()
        cc.radius = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as IsisCC

        protocolBuffer.buffer.writeFloat(cc.capacity)
        protocolBuffer.buffer.writeFloat(cc.chargeRate)
        protocolBuffer.buffer.writeInt(cc.checkPeriodMsec)
        protocolBuffer.buffer.writeFloat(cc.coneAngle)
        protocolBuffer.buffer.writeFloat(cc.dischargeDamageRate)
        protocolBuffer.buffer.writeFloat(cc.dischargeHealingRate)
        protocolBuffer.buffer.writeFloat(cc.dischargeIdleRate)
        protocolBuffer.buffer.writeFloat(cc.radius)
    }
}
