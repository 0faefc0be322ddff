/*
 * Converts an ArtillerySfxCC to and from a ProtocolBuffer entirely through nested codecs, one per
 * property. Its sixteen properties cover sounds, single-frame and multi-frame textures, and a
 * lighting entity. init must fetch every codec from the protocol before decode or encode runs,
 * because the fields are lateinit. decode builds a new ArtillerySfxCC and fills it in alphabetical
 * order of property name, and encode writes the same sequence. The layout is therefore just these
 * sixteen nested encodings back to back.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.sfx

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.sfx.ArtillerySfxCC

class CodecArtillerySfxCC : ICodec {

    /**
     * Nine of these codecs are for SoundResource, four for TextureResource, two for
     * MultiframeTextureResource and one for LightingSFXEntity. Each property still gets its own
     * field.
     */
    private lateinit var codec_chargingSound: ICodec
    private lateinit var codec_explosionSound: ICodec
    private lateinit var codec_explosionTexture: ICodec
    private lateinit var codec_farShotSound: ICodec
    private lateinit var codec_flameTexture: ICodec
    private lateinit var codec_flyBySound: ICodec
    private lateinit var codec_lightingSFXEntity: ICodec
    private lateinit var codec_markTexture: ICodec
    private lateinit var codec_reloadSound: ICodec
    private lateinit var codec_shot1Sound: ICodec
    private lateinit var codec_shot2Sound: ICodec
    private lateinit var codec_shot3Sound: ICodec
    private lateinit var codec_shot4Sound: ICodec
    private lateinit var codec_smokeTexture: ICodec
    private lateinit var codec_streamTexture: ICodec
    private lateinit var codec_trailTexture: ICodec

    override fun init(protocol: IProtocol) {
        // Every lookup passes false, and decode casts every result to a non-null type, so no
        // property may be absent.
        codec_chargingSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_explosionSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        // explosionTexture and smokeTexture are the only properties that use the multi-frame
        // texture type. Changing the type in a lookup here changes which codec reads that
        // property's bytes.
        codec_explosionTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_farShotSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_flameTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_flyBySound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_lightingSFXEntity = protocol.getCodec(TypeCodecInfo(LightingSFXEntity::class, false))
        codec_markTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_reloadSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_shot1Sound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_shot2Sound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_shot3Sound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_shot4Sound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_smokeTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_streamTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_trailTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ArtillerySfxCC()

        // The casts run one property at a time. If one fails partway, decode is aborted, the later
        // properties stay unread, and the new object is never returned.
        cc.chargingSound = codec_chargingSound.decode(protocolBuffer) as SoundResource
        cc.explosionSound = codec_explosionSound.decode(protocolBuffer) as SoundResource
        cc.explosionTexture = codec_explosionTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.farShotSound = codec_farShotSound.decode(protocolBuffer) as SoundResource
        cc.flameTexture = codec_flameTexture.decode(protocolBuffer) as TextureResource
        cc.flyBySound = codec_flyBySound.decode(protocolBuffer) as SoundResource
        // The lighting entity's codec handles its own layout; this codec only fixes its position,
        // after flyBySound.
        cc.lightingSFXEntity = codec_lightingSFXEntity.decode(protocolBuffer) as LightingSFXEntity
        cc.markTexture = codec_markTexture.decode(protocolBuffer) as TextureResource
        cc.reloadSound = codec_reloadSound.decode(protocolBuffer) as SoundResource
        // shot1Sound to shot4Sound are four separate properties, read in numeric order between
        // reloadSound and smokeTexture.
        cc.shot1Sound = codec_shot1Sound.decode(protocolBuffer) as SoundResource
        cc.shot2Sound = codec_shot2Sound.decode(protocolBuffer) as SoundResource
        cc.shot3Sound = codec_shot3Sound.decode(protocolBuffer) as SoundResource
        cc.shot4Sound = codec_shot4Sound.decode(protocolBuffer) as SoundResource
        cc.smokeTexture = codec_smokeTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.streamTexture = codec_streamTexture.decode(protocolBuffer) as TextureResource
        cc.trailTexture = codec_trailTexture.decode(protocolBuffer) as TextureResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // Null is rejected before any nested codec writes, so a null argument leaves the
            // buffer unchanged.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ArtillerySfxCC

        // The write order here must match the read order in decode exactly. Adding a property
        // means placing it at the same position in both lists.
        codec_chargingSound.encode(protocolBuffer, cc.chargingSound)
        codec_explosionSound.encode(protocolBuffer, cc.explosionSound)
        codec_explosionTexture.encode(protocolBuffer, cc.explosionTexture)
        codec_farShotSound.encode(protocolBuffer, cc.farShotSound)
        codec_flameTexture.encode(protocolBuffer, cc.flameTexture)
        codec_flyBySound.encode(protocolBuffer, cc.flyBySound)
        codec_lightingSFXEntity.encode(protocolBuffer, cc.lightingSFXEntity)
        codec_markTexture.encode(protocolBuffer, cc.markTexture)
        codec_reloadSound.encode(protocolBuffer, cc.reloadSound)
        codec_shot1Sound.encode(protocolBuffer, cc.shot1Sound)
        codec_shot2Sound.encode(protocolBuffer, cc.shot2Sound)
        codec_shot3Sound.encode(protocolBuffer, cc.shot3Sound)
        codec_shot4Sound.encode(protocolBuffer, cc.shot4Sound)
        codec_smokeTexture.encode(protocolBuffer, cc.smokeTexture)
        codec_streamTexture.encode(protocolBuffer, cc.streamTexture)
        codec_trailTexture.encode(protocolBuffer, cc.trailTexture)
    }
}
