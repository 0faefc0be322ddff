/*
 * Serialises a MeteorStormCC as a fixed, tagless sequence of twenty-one values, ordered by
 * property name. Resource properties use codecs fetched with true as the last TypeCodecInfo
 * argument and are cast to nullable types on decode. The two lists, the floats and the int are not
 * nullable. Raw floats and the int are interleaved with codec calls, so decode and encode must
 * keep every read and write at the same position. init must precede both methods.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.meteors

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.meteors.MeteorDescriptor
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.meteors.MeteorStormCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightEffectItem
import projects.tanks.resources.types.Tanks3DSResource

class CodecMeteorStormCC : ICodec {

    private lateinit var codec_craterDecal: ICodec
    private lateinit var codec_currentMeteors: ICodec
    private lateinit var codec_meteorArrivingSound: ICodec
    private lateinit var codec_meteorDistantSound: ICodec
    private lateinit var codec_meteorModel: ICodec
    private lateinit var codec_nuclearBangFlame: ICodec
    private lateinit var codec_nuclearBangLight: ICodec
    private lateinit var codec_nuclearBangSmoke: ICodec
    private lateinit var codec_nuclearBangSound: ICodec
    private lateinit var codec_nuclearBangWave: ICodec
    private lateinit var codec_tailFlame: ICodec
    private lateinit var codec_tailLight: ICodec
    private lateinit var codec_tailSmoke: ICodec

    override fun init(protocol: IProtocol) {
        // These resource codecs pass true where the list codecs pass false, and the matching
        // decode casts use nullable types. So these eleven resources may decode as null.
        codec_craterDecal = protocol.getCodec(TypeCodecInfo(TextureResource::class, true))
        // currentMeteors is a list requested with false, whose elements go through the protocol's
        // MeteorDescriptor codec. tailLight is built the same way for LightEffectItem.
        codec_currentMeteors = protocol.getCodec(ListCodecInfo(TypeCodecInfo(MeteorDescriptor::class, false), false))
        codec_meteorArrivingSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, true))
        codec_meteorDistantSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, true))
        codec_meteorModel = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, true))
        codec_nuclearBangFlame = protocol.getCodec(TypeCodecInfo(TextureResource::class, true))
        codec_nuclearBangLight = protocol.getCodec(TypeCodecInfo(TextureResource::class, true))
        codec_nuclearBangSmoke = protocol.getCodec(TypeCodecInfo(TextureResource::class, true))
        codec_nuclearBangSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, true))
        codec_nuclearBangWave = protocol.getCodec(TypeCodecInfo(TextureResource::class, true))
        codec_tailFlame = protocol.getCodec(TypeCodecInfo(TextureResource::class, true))
        codec_tailLight = protocol.getCodec(ListCodecInfo(TypeCodecInfo(LightEffectItem::class, false), false))
        codec_tailSmoke = protocol.getCodec(TypeCodecInfo(TextureResource::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = MeteorStormCC()

        // bigSplashRadius is the first value in the stream and is read raw as a float, so the
        // encoding starts with a float rather than a codec-encoded value.
        cc.bigSplashRadius = protocolBuffer.buffer.readFloat()
        // The nullable cast lets a missing decal through, but a non-null value of another type
        // throws ClassCastException.
        cc.craterDecal = codec_craterDecal.decode(protocolBuffer) as TextureResource?
        cc.currentMeteors = codec_currentMeteors.decode(protocolBuffer) as List<MeteorDescriptor>
        // impactSoundTimelabel is a raw int that sits between the meteor list and the two meteor
        // sounds.
        cc.impactSoundTimelabel = protocolBuffer.buffer.readInt()
        // Both meteor sounds may be null. The raw float meteorFlyDistance follows them directly.
        cc.meteorArrivingSound = codec_meteorArrivingSound.decode(protocolBuffer) as SoundResource?
        cc.meteorDistantSound = codec_meteorDistantSound.decode(protocolBuffer) as SoundResource?
        cc.meteorFlyDistance = protocolBuffer.buffer.readFloat()
        // meteorModel is a Tanks3DSResource that may be null. The meteorSpeed that follows it is
        // another raw float.
        cc.meteorModel = codec_meteorModel.decode(protocolBuffer) as Tanks3DSResource?
        cc.meteorSpeed = protocolBuffer.buffer.readFloat()
        // The five nuclearBang resources are decoded back to back, each nullable, followed by the
        // raw float preferredFallAngle.
        cc.nuclearBangFlame = codec_nuclearBangFlame.decode(protocolBuffer) as TextureResource?
        cc.nuclearBangLight = codec_nuclearBangLight.decode(protocolBuffer) as TextureResource?
        cc.nuclearBangSmoke = codec_nuclearBangSmoke.decode(protocolBuffer) as TextureResource?
        cc.nuclearBangSound = codec_nuclearBangSound.decode(protocolBuffer) as SoundResource?
        cc.nuclearBangWave = codec_nuclearBangWave.decode(protocolBuffer) as TextureResource?
        cc.preferredFallAngle = protocolBuffer.buffer.readFloat()
        // From smallSplashRadius through splashDamageMinPercent, four raw floats are read in a
        // row. There is no range check, so any float, including negative values or NaN, is
        // accepted.
        cc.smallSplashRadius = protocolBuffer.buffer.readFloat()
        cc.splashDamageImpact = protocolBuffer.buffer.readFloat()
        cc.splashDamageMinPercent = protocolBuffer.buffer.readFloat()
        // tailFlame and tailSmoke are nullable textures, while tailLight between them is a list
        // that is not cast as nullable.
        cc.tailFlame = codec_tailFlame.decode(protocolBuffer) as TextureResource?
        cc.tailLight = codec_tailLight.decode(protocolBuffer) as List<LightEffectItem>
        // tailSmoke is the last value read, and encode writes it last as well.
        cc.tailSmoke = codec_tailSmoke.decode(protocolBuffer) as TextureResource?

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // Only the MeteorStormCC itself must be non-null. Its nullable resource properties are
            // handed to codecs that were fetched with true as the last argument.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as MeteorStormCC

        // The write order below mirrors decode line for line. Adding a property anywhere except at
        // the matching spot in both methods corrupts every later value.
        protocolBuffer.buffer.writeFloat(cc.bigSplashRadius)
        codec_craterDecal.encode(protocolBuffer, cc.craterDecal)
        codec_currentMeteors.encode(protocolBuffer, cc.currentMeteors)
        protocolBuffer.buffer.writeInt(cc.impactSoundTimelabel)
        codec_meteorArrivingSound.encode(protocolBuffer, cc.meteorArrivingSound)
        codec_meteorDistantSound.encode(protocolBuffer, cc.meteorDistantSound)
        protocolBuffer.buffer.writeFloat(cc.meteorFlyDistance)
        codec_meteorModel.encode(protocolBuffer, cc.meteorModel)
        protocolBuffer.buffer.writeFloat(cc.meteorSpeed)
        codec_nuclearBangFlame.encode(protocolBuffer, cc.nuclearBangFlame)
        codec_nuclearBangLight.encode(protocolBuffer, cc.nuclearBangLight)
        codec_nuclearBangSmoke.encode(protocolBuffer, cc.nuclearBangSmoke)
        codec_nuclearBangSound.encode(protocolBuffer, cc.nuclearBangSound)
        codec_nuclearBangWave.encode(protocolBuffer, cc.nuclearBangWave)
        protocolBuffer.buffer.writeFloat(cc.preferredFallAngle)
        protocolBuffer.buffer.writeFloat(cc.smallSplashRadius)
        protocolBuffer.buffer.writeFloat(cc.splashDamageImpact)
        protocolBuffer.buffer.writeFloat(cc.splashDamageMinPercent)
        codec_tailFlame.encode(protocolBuffer, cc.tailFlame)
        codec_tailLight.encode(protocolBuffer, cc.tailLight)
        codec_tailSmoke.encode(protocolBuffer, cc.tailSmoke)
    }
}
