/*
 * Converts a StreamWeaponCC to and from a ProtocolBuffer as four floats on the buffer, in
 * alphabetical order of property name. init is empty because there are no nested codecs.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.streamweapon

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.streamweapon.StreamWeaponCC

class CodecStreamWeaponCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = StreamWeaponCC()

        cc.energyCapacity = protocolBuffer.buffer.readFloat()
        cc.energyDischargeSpeed = protocolBuffer.buffer.readFloat()
        cc.energyRechargeSpeed = protocolBuffer.buffer.readFloat()
        // weaponTickIntervalMsec is also read as a float, so all four values share one type. A
        // misordered read would silently shift values rather than fail.
        cc.weaponTickIntervalMsec = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as StreamWeaponCC

        protocolBuffer.buffer.writeFloat(cc.energyCapacity)
        protocolBuffer.buffer.writeFloat(cc.energyDischargeSpeed)
        protocolBuffer.buffer.writeFloat(cc.energyRechargeSpeed)
        protocolBuffer.buffer.writeFloat(cc.weaponTickIntervalMsec)
    }
}
