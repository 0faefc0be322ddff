/*
 * Converts a WeaponCommonCC to and from a ProtocolBuffer. Five floats are read or written directly
 * on the buffer, and the turret rotation sound goes through a nested codec that init resolves. The
 * layout is four floats, then the sound, then one more float.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.common

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.common.WeaponCommonCC

class CodecWeaponCommonCC : ICodec {

    private lateinit var codec_turretRotationSound: ICodec

    override fun init(protocol: IProtocol) {
        // The sound codec is resolved once here. Calling decode or encode before this call throws,
        // because the field is lateinit.
        codec_turretRotationSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = WeaponCommonCC()

        cc.highlightingDistance = protocolBuffer.buffer.readFloat()
        cc.impactForce = protocolBuffer.buffer.readFloat()
        cc.kickback = protocolBuffer.buffer.readFloat()
        cc.turretRotationAcceleration = protocolBuffer.buffer.readFloat()
        // The non-null cast throws if the sound codec returns null or another type, which aborts
        // decode and leaves turretRotationSpeed unread.
        cc.turretRotationSound = codec_turretRotationSound.decode(protocolBuffer) as SoundResource
        cc.turretRotationSpeed = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as WeaponCommonCC

        protocolBuffer.buffer.writeFloat(cc.highlightingDistance)
        protocolBuffer.buffer.writeFloat(cc.impactForce)
        protocolBuffer.buffer.writeFloat(cc.kickback)
        protocolBuffer.buffer.writeFloat(cc.turretRotationAcceleration)
        codec_turretRotationSound.encode(protocolBuffer, cc.turretRotationSound)
        protocolBuffer.buffer.writeFloat(cc.turretRotationSpeed)
    }
}
