/*
 * Reads and writes a MachineGunSFXCC, a set of sixteen sound, texture and lighting values, by
 * handing each field to a codec that init fetches from the protocol by type. Fields go one after
 * another, and in this class only their order tells them apart. That order is alphabetical by
 * name, and decode and encode must walk it identically. init must be called once before either
 * method; until then every lateinit codec field throws on use.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.sfx

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.sfx.MachineGunSFXCC

class CodecMachineGunSFXCC : ICodec {
  /**
   * There is one codec field per value; fields that share a resource type still each get their own
   * lookup in init.
   */
  private lateinit var codec_chainStartSound: ICodec

  private lateinit var codec_crumbsTexture: ICodec

  private lateinit var codec_dustTexture: ICodec

  private lateinit var codec_fireAcrossTexture: ICodec

  private lateinit var codec_fireAlongTexture: ICodec

  private lateinit var codec_hitSound: ICodec

  private lateinit var codec_lightingSFXEntity: ICodec

  private lateinit var codec_longFailSound: ICodec

  private lateinit var codec_shootEndSound: ICodec

  private lateinit var codec_shootSound: ICodec

  private lateinit var codec_smokeTexture: ICodec

  private lateinit var codec_sparklesTexture: ICodec

  private lateinit var codec_tankHitSound: ICodec

  private lateinit var codec_tankSparklesTexture: ICodec

  private lateinit var codec_tracerTexture: ICodec

  private lateinit var codec_turbineStartSound: ICodec

  /**
   * The type given for each field must match the cast in decode. For example, codec_crumbsTexture
   * uses TextureResource while codec_dustTexture uses MultiframeTextureResource, and mixing them
   * up would make that cast fail at run time.
   */
  override fun init(protocol: IProtocol) {
    codec_chainStartSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    codec_crumbsTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    codec_dustTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
    codec_fireAcrossTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
    codec_fireAlongTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
    codec_hitSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    codec_lightingSFXEntity = protocol.getCodec(TypeCodecInfo(LightingSFXEntity::class, false))
    codec_longFailSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    codec_shootEndSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    codec_shootSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    codec_smokeTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
    codec_sparklesTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
    codec_tankHitSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    codec_tankSparklesTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
    codec_tracerTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    codec_turbineStartSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
  }

  /**
   * Builds an empty MachineGunSFXCC, then fills it field by field from the buffer. Each sub-codec
   * consumes its own bytes and leaves the buffer at the next field, so one misread field corrupts
   * all that follow.
   */
  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val sfxcc = MachineGunSFXCC()
    sfxcc.chainStartSound = codec_chainStartSound.decode(protocolBuffer) as SoundResource
    sfxcc.crumbsTexture = codec_crumbsTexture.decode(protocolBuffer) as TextureResource
    sfxcc.dustTexture = codec_dustTexture.decode(protocolBuffer) as MultiframeTextureResource
    sfxcc.fireAcrossTexture = codec_fireAcrossTexture.decode(protocolBuffer) as MultiframeTextureResource
    sfxcc.fireAlongTexture = codec_fireAlongTexture.decode(protocolBuffer) as MultiframeTextureResource
    sfxcc.hitSound = codec_hitSound.decode(protocolBuffer) as SoundResource
    // The lighting entity sits between hitSound and longFailSound here; moving it means moving it
    // in encode too.
    sfxcc.lightingSFXEntity = codec_lightingSFXEntity.decode(protocolBuffer) as LightingSFXEntity
    sfxcc.longFailSound = codec_longFailSound.decode(protocolBuffer) as SoundResource
    sfxcc.shootEndSound = codec_shootEndSound.decode(protocolBuffer) as SoundResource
    sfxcc.shootSound = codec_shootSound.decode(protocolBuffer) as SoundResource
    sfxcc.smokeTexture = codec_smokeTexture.decode(protocolBuffer) as MultiframeTextureResource
    sfxcc.sparklesTexture = codec_sparklesTexture.decode(protocolBuffer) as MultiframeTextureResource
    sfxcc.tankHitSound = codec_tankHitSound.decode(protocolBuffer) as SoundResource
    sfxcc.tankSparklesTexture = codec_tankSparklesTexture.decode(protocolBuffer) as MultiframeTextureResource
    sfxcc.tracerTexture = codec_tracerTexture.decode(protocolBuffer) as TextureResource
    sfxcc.turbineStartSound = codec_turbineStartSound.decode(protocolBuffer) as SoundResource
    return sfxcc
  }

  /**
   * A null object is rejected with an exception instead of being written as a null marker, so this
   * codec only handles a value that is present.
   */
  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) {
      throw Exception("Object is null. Use @ProtocolOptional annotation.")
    }

    // The cast throws ClassCastException if obj is not a MachineGunSFXCC; nothing has been written
    // yet, so a failed cast leaves the buffer untouched by this call.
    val sfxcc = obj as MachineGunSFXCC
    codec_chainStartSound.encode(protocolBuffer, sfxcc.chainStartSound)
    codec_crumbsTexture.encode(protocolBuffer, sfxcc.crumbsTexture)
    codec_dustTexture.encode(protocolBuffer, sfxcc.dustTexture)
    codec_fireAcrossTexture.encode(protocolBuffer, sfxcc.fireAcrossTexture)
    codec_fireAlongTexture.encode(protocolBuffer, sfxcc.fireAlongTexture)
    codec_hitSound.encode(protocolBuffer, sfxcc.hitSound)
    codec_lightingSFXEntity.encode(protocolBuffer, sfxcc.lightingSFXEntity)
    codec_longFailSound.encode(protocolBuffer, sfxcc.longFailSound)
    codec_shootEndSound.encode(protocolBuffer, sfxcc.shootEndSound)
    codec_shootSound.encode(protocolBuffer, sfxcc.shootSound)
    codec_smokeTexture.encode(protocolBuffer, sfxcc.smokeTexture)
    codec_sparklesTexture.encode(protocolBuffer, sfxcc.sparklesTexture)
    codec_tankHitSound.encode(protocolBuffer, sfxcc.tankHitSound)
    codec_tankSparklesTexture.encode(protocolBuffer, sfxcc.tankSparklesTexture)
    codec_tracerTexture.encode(protocolBuffer, sfxcc.tracerTexture)
    // turbineStartSound is last in both methods; a new field must be added at the same position
    // here, in decode and in init.
    codec_turbineStartSound.encode(protocolBuffer, sfxcc.turbineStartSound)
  }
}
