/*
 * Reads and writes the RocketLauncherSfxCC bundle of sound, texture and lighting references. Each
 * of its fourteen fields goes through its own sub-codec, and no value touches the raw buffer
 * directly, so init must run first to fill the lateinit codec fields. decode and encode walk the
 * fields in the same alphabetical order, which is the wire layout. A new field must be inserted at
 * the same position in both methods, or every later field is misread.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.sfx

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.sfx.RocketLauncherSfxCC

class CodecRocketLauncherSfxCC : ICodec {

    /**
     * Each codec field serves exactly one RocketLauncherSfxCC property of the same name. Several
     * fields share a resource type, but each is resolved separately in init.
     */
    private lateinit var codec_aimingCompleteSound: ICodec
    private lateinit var codec_aimingSound: ICodec
    private lateinit var codec_explosionMarkTexture: ICodec
    private lateinit var codec_explosionTexture: ICodec
    /**
     * leftHitSounds, leftShotSounds, rightHitSounds and rightShotSounds each resolve a single
     * SoundResource codec, not a list codec. Each of them therefore decodes to one SoundResource.
     */
    private lateinit var codec_leftHitSounds: ICodec
    private lateinit var codec_leftShotSounds: ICodec
    private lateinit var codec_lightingSFXEntity: ICodec
    private lateinit var codec_rightHitSounds: ICodec
    private lateinit var codec_rightShotSounds: ICodec
    private lateinit var codec_rocketFlameTexture: ICodec
    private lateinit var codec_rocketFlightSound: ICodec
    private lateinit var codec_rocketSmokeTexture: ICodec
    private lateinit var codec_rocketTexture: ICodec
    private lateinit var codec_targetLostSound: ICodec

    /**
     * In total, init requests eight SoundResource codecs, four TextureResource codecs, one
     * MultiframeTextureResource codec and one LightingSFXEntity codec, all with a false second
     * argument.
     */
    override fun init(protocol: IProtocol) {
        codec_aimingCompleteSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_aimingSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_explosionMarkTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        // explosionTexture is the only field that uses MultiframeTextureResource, while
        // explosionMarkTexture is a plain TextureResource. Mixing the two up makes the matching
        // cast in decode throw.
        codec_explosionTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_leftHitSounds = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_leftShotSounds = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_lightingSFXEntity = protocol.getCodec(TypeCodecInfo(LightingSFXEntity::class, false))
        codec_rightHitSounds = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_rightShotSounds = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_rocketFlameTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_rocketFlightSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_rocketSmokeTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_rocketTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_targetLostSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = RocketLauncherSfxCC()

        // Each decoded value is cast to its declared type. A null or mismatched result from a
        // sub-codec throws and leaves the remaining fields unread.
        cc.aimingCompleteSound = codec_aimingCompleteSound.decode(protocolBuffer) as SoundResource
        cc.aimingSound = codec_aimingSound.decode(protocolBuffer) as SoundResource
        cc.explosionMarkTexture = codec_explosionMarkTexture.decode(protocolBuffer) as TextureResource
        cc.explosionTexture = codec_explosionTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.leftHitSounds = codec_leftHitSounds.decode(protocolBuffer) as SoundResource
        cc.leftShotSounds = codec_leftShotSounds.decode(protocolBuffer) as SoundResource
        // lightingSFXEntity sits between the left and right sound groups on the wire. It must be
        // read and written seventh in both methods.
        cc.lightingSFXEntity = codec_lightingSFXEntity.decode(protocolBuffer) as LightingSFXEntity
        cc.rightHitSounds = codec_rightHitSounds.decode(protocolBuffer) as SoundResource
        cc.rightShotSounds = codec_rightShotSounds.decode(protocolBuffer) as SoundResource
        cc.rocketFlameTexture = codec_rocketFlameTexture.decode(protocolBuffer) as TextureResource
        cc.rocketFlightSound = codec_rocketFlightSound.decode(protocolBuffer) as SoundResource
        cc.rocketSmokeTexture = codec_rocketSmokeTexture.decode(protocolBuffer) as TextureResource
        cc.rocketTexture = codec_rocketTexture.decode(protocolBuffer) as TextureResource
        cc.targetLostSound = codec_targetLostSound.decode(protocolBuffer) as SoundResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object throws before anything is written. A non-null object of another class
        // fails at the cast below, also before any write.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as RocketLauncherSfxCC

        // The writes mirror decode one for one. If a sub-codec throws partway through, this method
        // does not undo the fields already written before it.
        codec_aimingCompleteSound.encode(protocolBuffer, cc.aimingCompleteSound)
        codec_aimingSound.encode(protocolBuffer, cc.aimingSound)
        codec_explosionMarkTexture.encode(protocolBuffer, cc.explosionMarkTexture)
        codec_explosionTexture.encode(protocolBuffer, cc.explosionTexture)
        codec_leftHitSounds.encode(protocolBuffer, cc.leftHitSounds)
        codec_leftShotSounds.encode(protocolBuffer, cc.leftShotSounds)
        codec_lightingSFXEntity.encode(protocolBuffer, cc.lightingSFXEntity)
        codec_rightHitSounds.encode(protocolBuffer, cc.rightHitSounds)
        codec_rightShotSounds.encode(protocolBuffer, cc.rightShotSounds)
        codec_rocketFlameTexture.encode(protocolBuffer, cc.rocketFlameTexture)
        codec_rocketFlightSound.encode(protocolBuffer, cc.rocketFlightSound)
        codec_rocketSmokeTexture.encode(protocolBuffer, cc.rocketSmokeTexture)
        codec_rocketTexture.encode(protocolBuffer, cc.rocketTexture)
        codec_targetLostSound.encode(protocolBuffer, cc.targetLostSound)
    }
}
