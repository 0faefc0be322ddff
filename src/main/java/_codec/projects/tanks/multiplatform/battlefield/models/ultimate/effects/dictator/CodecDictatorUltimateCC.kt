/*
 * Serializes DictatorUltimateCC as one fixed sequence mixing resource references and raw doubles:
 * activationSound, beam, beamScale, secondaryBeamScale, star, wave, waveSize. The sound and the
 * three textures go through codecs resolved in init. The three scale values are written straight
 * to the buffer as doubles, unlike the float fields in the weapon codecs.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator.DictatorUltimateCC

class CodecDictatorUltimateCC : ICodec {

    private lateinit var codec_activationSound: ICodec
    private lateinit var codec_beam: ICodec
    private lateinit var codec_star: ICodec
    private lateinit var codec_wave: ICodec

    override fun init(protocol: IProtocol) {
        codec_activationSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_beam = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_star = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_wave = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = DictatorUltimateCC()

        cc.activationSound = codec_activationSound.decode(protocolBuffer) as SoundResource
        cc.beam = codec_beam.decode(protocolBuffer) as TextureResource
        // beamScale and secondaryBeamScale are read as doubles between the beam and star textures.
        // Reading either one with readFloat would desynchronize every later field.
        cc.beamScale = protocolBuffer.buffer.readDouble()
        cc.secondaryBeamScale = protocolBuffer.buffer.readDouble()
        cc.star = codec_star.decode(protocolBuffer) as TextureResource
        cc.wave = codec_wave.decode(protocolBuffer) as TextureResource
        // waveSize comes last, directly after the wave texture, so encode must also end with
        // writeDouble for it.
        cc.waveSize = protocolBuffer.buffer.readDouble()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // A null object throws before any bytes are written.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as DictatorUltimateCC

        codec_activationSound.encode(protocolBuffer, cc.activationSound)
        codec_beam.encode(protocolBuffer, cc.beam)
        protocolBuffer.buffer.writeDouble(cc.beamScale)
        protocolBuffer.buffer.writeDouble(cc.secondaryBeamScale)
        codec_star.encode(protocolBuffer, cc.star)
        codec_wave.encode(protocolBuffer, cc.wave)
        protocolBuffer.buffer.writeDouble(cc.waveSize)
    }
}
