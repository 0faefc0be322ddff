/*
 * Maps RocketLauncherCC to eleven primitive values read and written directly on the buffer, so
 * init has nothing to resolve and is empty. Floats and ints alternate in a fixed alphabetical
 * sequence, and the reader must follow the same sequence. For example, reading boostPhaseDuration
 * with readFloat would misread it and every field after it.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.RocketLauncherCC

class CodecRocketLauncherCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = RocketLauncherCC()

        // The wire order is: angularVelocity as a float, boostPhaseDuration as an int, maxSpeed
        // and minSpeed as floats, four ints from salvoAimingGracePeriod to salvoSize, shellRadius
        // and shotRange as floats, then timeBetweenShotsOfSalvo as an int.
        cc.angularVelocity = protocolBuffer.buffer.readFloat()
        cc.boostPhaseDuration = protocolBuffer.buffer.readInt()
        cc.maxSpeed = protocolBuffer.buffer.readFloat()
        cc.minSpeed = protocolBuffer.buffer.readFloat()
        cc.salvoAimingGracePeriod = protocolBuffer.buffer.readInt()
        cc.salvoAimingTime = protocolBuffer.buffer.readInt()
        cc.salvoReloadTime = protocolBuffer.buffer.readInt()
        cc.salvoSize = protocolBuffer.buffer.readInt()
        cc.shellRadius = protocolBuffer.buffer.readFloat()
        cc.shotRange = protocolBuffer.buffer.readFloat()
        cc.timeBetweenShotsOfSalvo = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Only null is checked. Values are written as they are, so a minSpeed above maxSpeed or a
        // negative salvoSize goes onto the wire unchanged.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as RocketLauncherCC

        protocolBuffer.buffer.writeFloat(cc.angularVelocity)
        protocolBuffer.buffer.writeInt(cc.boostPhaseDuration)
        protocolBuffer.buffer.writeFloat(cc.maxSpeed)
        protocolBuffer.buffer.writeFloat(cc.minSpeed)
        protocolBuffer.buffer.writeInt(cc.salvoAimingGracePeriod)
        protocolBuffer.buffer.writeInt(cc.salvoAimingTime)
        protocolBuffer.buffer.writeInt(cc.salvoReloadTime)
        protocolBuffer.buffer.writeInt(cc.salvoSize)
        protocolBuffer.buffer.writeFloat(cc.shellRadius)
        protocolBuffer.buffer.writeFloat(cc.shotRange)
        protocolBuffer.buffer.writeInt(cc.timeBetweenShotsOfSalvo)
    }
}
