/*
 * Serialises a HullCommonCC as a raw damping float, then a dead-colouring texture, a death sound
 * and a lighting SFX entity through codecs fetched in init, then a raw mass float. decode and
 * encode follow that order, so the three sub-codec outputs sit between the two floats.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.armor.common

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.common.HullCommonCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

class CodecHullCommonCC : ICodec {

    /**
     * Codecs exist only for the three object fields. Damping and mass are primitives written
     * straight to the buffer.
     */
    private lateinit var codec_deadColoring: ICodec
    private lateinit var codec_deathSound: ICodec
    private lateinit var codec_lightingSFXEntity: ICodec

    override fun init(protocol: IProtocol) {
        codec_deadColoring = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_deathSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_lightingSFXEntity = protocol.getCodec(TypeCodecInfo(LightingSFXEntity::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = HullCommonCC()

        cc.damping = protocolBuffer.buffer.readFloat()
        cc.deadColoring = codec_deadColoring.decode(protocolBuffer) as TextureResource
        cc.deathSound = codec_deathSound.decode(protocolBuffer) as SoundResource
        // The lighting entity is decoded by whatever codec the protocol holds for
        // LightingSFXEntity. Mass is read only after that codec has consumed all of its bytes.
        cc.lightingSFXEntity = codec_lightingSFXEntity.decode(protocolBuffer) as LightingSFXEntity
        cc.mass = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as HullCommonCC

        protocolBuffer.buffer.writeFloat(cc.damping)
        codec_deadColoring.encode(protocolBuffer, cc.deadColoring)
        codec_deathSound.encode(protocolBuffer, cc.deathSound)
        codec_lightingSFXEntity.encode(protocolBuffer, cc.lightingSFXEntity)
        protocolBuffer.buffer.writeFloat(cc.mass)
    }
}
