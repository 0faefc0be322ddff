/*
 * Converts the Wasp ultimate effect settings between a WaspUltimateCC object and a protocol buffer
 * as an ICodec. init must run first: it asks the protocol for one codec per resource field and
 * stores each in a lateinit field, and decode and encode then call those codecs. Both methods walk
 * the same fixed order: one float, then eight resources, then three floats. The byte layout is
 * defined only by that sequence, so the two methods must always be changed together.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.wasp

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.wasp.WaspUltimateCC
import projects.tanks.resources.types.Tanks3DSResource

class CodecWaspUltimateCC : ICodec {
    /**
     * Each resource property of WaspUltimateCC gets its own codec field, even where several share
     * a resource type. All of them stay unset until init runs, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var codec_bomb: ICodec

    private lateinit var codec_craterDecal: ICodec

    private lateinit var codec_effectStartSound: ICodec

    private lateinit var codec_nuclearBangFlame: ICodec

    private lateinit var codec_nuclearBangLight: ICodec

    private lateinit var codec_nuclearBangSmoke: ICodec

    private lateinit var codec_nuclearBangSound: ICodec

    private lateinit var codec_nuclearBangWave: ICodec

    /**
     * Looks up each nested codec by resource type, with the second TypeCodecInfo argument false.
     * This gives one Tanks3DSResource codec, five TextureResource codecs and two SoundResource
     * codecs.
     */
    public override fun init(protocol: IProtocol): Unit {
        codec_bomb = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
        codec_craterDecal = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_effectStartSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_nuclearBangFlame = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_nuclearBangLight = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_nuclearBangSmoke = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_nuclearBangSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_nuclearBangWave = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    }

    public override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val result = WaspUltimateCC()
        // bigSplashRadius is read as a raw float before any resource, while smallSplashRadius and
        // the two splash-damage floats come only after all eight resources. Reading them in any
        // other order would misalign every field that follows.
        result.bigSplashRadius = protocolBuffer.buffer.readFloat()
        result.bomb = codec_bomb.decode(protocolBuffer) as Tanks3DSResource
        result.craterDecal = codec_craterDecal.decode(protocolBuffer) as TextureResource
        result.effectStartSound = codec_effectStartSound.decode(protocolBuffer) as SoundResource
        result.nuclearBangFlame = codec_nuclearBangFlame.decode(protocolBuffer) as TextureResource
        result.nuclearBangLight = codec_nuclearBangLight.decode(protocolBuffer) as TextureResource
        result.nuclearBangSmoke = codec_nuclearBangSmoke.decode(protocolBuffer) as TextureResource
        result.nuclearBangSound = codec_nuclearBangSound.decode(protocolBuffer) as SoundResource
        result.nuclearBangWave = codec_nuclearBangWave.decode(protocolBuffer) as TextureResource
        result.smallSplashRadius = protocolBuffer.buffer.readFloat()
        result.splashDamageImpact = protocolBuffer.buffer.readFloat()
        result.splashDamageMinPercent = protocolBuffer.buffer.readFloat()
        return result
    }

    public override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?): Unit {
        if (obj == null) {
            // A null object is rejected outright rather than written as an absent value. A
            // non-null object of another type fails at the cast below with ClassCastException.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val castedObj = obj as WaspUltimateCC
        // The writes mirror decode step for step, so a field added or moved here must be added or
        // moved at the same position in decode.
        protocolBuffer.buffer.writeFloat(castedObj.bigSplashRadius)
        codec_bomb.encode(protocolBuffer, castedObj.bomb)
        codec_craterDecal.encode(protocolBuffer, castedObj.craterDecal)
        codec_effectStartSound.encode(protocolBuffer, castedObj.effectStartSound)
        codec_nuclearBangFlame.encode(protocolBuffer, castedObj.nuclearBangFlame)
        codec_nuclearBangLight.encode(protocolBuffer, castedObj.nuclearBangLight)
        codec_nuclearBangSmoke.encode(protocolBuffer, castedObj.nuclearBangSmoke)
        codec_nuclearBangSound.encode(protocolBuffer, castedObj.nuclearBangSound)
        codec_nuclearBangWave.encode(protocolBuffer, castedObj.nuclearBangWave)
        protocolBuffer.buffer.writeFloat(castedObj.smallSplashRadius)
        protocolBuffer.buffer.writeFloat(castedObj.splashDamageImpact)
        protocolBuffer.buffer.writeFloat(castedObj.splashDamageMinPercent)
    }
}
