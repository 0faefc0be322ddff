/*
 * Converts a ShaftCC to and from a ProtocolBuffer. Nineteen properties are handled in alphabetical
 * order of property name: sixteen floats and two ints go directly on the buffer, and the reticle
 * image, the eleventh, goes through a nested TextureResource codec that init resolves. decode
 * fills a new ShaftCC in that order and encode writes the same sequence. Inserting, removing or
 * reordering a property therefore means changing both methods and whatever is on the other end of
 * the data.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.ShaftCC

class CodecShaftCC : ICodec {

    /**
     * This field is lateinit, so calling decode or encode before init throws.
     */
    private lateinit var codec_reticleImage: ICodec

    override fun init(protocol: IProtocol) {
        codec_reticleImage = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ShaftCC()

        // The first value is an int. The only other int is targetingTransitionTime near the end,
        // and everything else apart from the texture is a float.
        cc.afterShotPause = protocolBuffer.buffer.readInt()
        cc.aimingImpact = protocolBuffer.buffer.readFloat()
        cc.chargeRate = protocolBuffer.buffer.readFloat()
        cc.dischargeRate = protocolBuffer.buffer.readFloat()
        cc.fastShotEnergy = protocolBuffer.buffer.readFloat()
        cc.horizontalTargetingSpeed = protocolBuffer.buffer.readFloat()
        cc.initialFOV = protocolBuffer.buffer.readFloat()
        cc.maxEnergy = protocolBuffer.buffer.readFloat()
        cc.minAimedShotEnergy = protocolBuffer.buffer.readFloat()
        cc.minimumFOV = protocolBuffer.buffer.readFloat()
        // The texture sits between minimumFOV and rotationCoeffKmin. Its cast throws if the nested
        // codec returns null or another type, which aborts decode.
        cc.reticleImage = codec_reticleImage.decode(protocolBuffer) as TextureResource
        cc.rotationCoeffKmin = protocolBuffer.buffer.readFloat()
        cc.rotationCoeffT1 = protocolBuffer.buffer.readFloat()
        cc.rotationCoeffT2 = protocolBuffer.buffer.readFloat()
        cc.shrubsHidingRadiusMax = protocolBuffer.buffer.readFloat()
        // shrubsHidingRadiusMax is read before shrubsHidingRadiusMin, following alphabetical order
        // rather than min-then-max.
        cc.shrubsHidingRadiusMin = protocolBuffer.buffer.readFloat()
        cc.targetingAcceleration = protocolBuffer.buffer.readFloat()
        cc.targetingTransitionTime = protocolBuffer.buffer.readInt()
        cc.verticalTargetingSpeed = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ShaftCC

        protocolBuffer.buffer.writeInt(cc.afterShotPause)
        protocolBuffer.buffer.writeFloat(cc.aimingImpact)
        protocolBuffer.buffer.writeFloat(cc.chargeRate)
        protocolBuffer.buffer.writeFloat(cc.dischargeRate)
        protocolBuffer.buffer.writeFloat(cc.fastShotEnergy)
        protocolBuffer.buffer.writeFloat(cc.horizontalTargetingSpeed)
        protocolBuffer.buffer.writeFloat(cc.initialFOV)
        protocolBuffer.buffer.writeFloat(cc.maxEnergy)
        protocolBuffer.buffer.writeFloat(cc.minAimedShotEnergy)
        protocolBuffer.buffer.writeFloat(cc.minimumFOV)
        codec_reticleImage.encode(protocolBuffer, cc.reticleImage)
        protocolBuffer.buffer.writeFloat(cc.rotationCoeffKmin)
        protocolBuffer.buffer.writeFloat(cc.rotationCoeffT1)
        protocolBuffer.buffer.writeFloat(cc.rotationCoeffT2)
        protocolBuffer.buffer.writeFloat(cc.shrubsHidingRadiusMax)
        protocolBuffer.buffer.writeFloat(cc.shrubsHidingRadiusMin)
        protocolBuffer.buffer.writeFloat(cc.targetingAcceleration)
        protocolBuffer.buffer.writeInt(cc.targetingTransitionTime)
        protocolBuffer.buffer.writeFloat(cc.verticalTargetingSpeed)
    }
}
