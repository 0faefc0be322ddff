/*
 * Converts a WeaponWeakeningCC to and from a ProtocolBuffer as three floats on the buffer, with no
 * nested codecs and an empty init.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.weakening

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.weakening.WeaponWeakeningCC

class CodecWeaponWeakeningCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = WeaponWeakeningCC()

        // The order is alphabetical: maximumDamageRadius comes first, minimumDamageRadius last,
        // and minimumDamagePercent sits between the two radii.
        cc.maximumDamageRadius = protocolBuffer.buffer.readFloat()
        cc.minimumDamagePercent = protocolBuffer.buffer.readFloat()
        cc.minimumDamageRadius = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // A null object is rejected before anything is written.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as WeaponWeakeningCC

        protocolBuffer.buffer.writeFloat(cc.maximumDamageRadius)
        protocolBuffer.buffer.writeFloat(cc.minimumDamagePercent)
        protocolBuffer.buffer.writeFloat(cc.minimumDamageRadius)
    }
}
