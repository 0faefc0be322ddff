/*
 * Serializes a RailgunShootSFXCC as eleven object-typed properties: six plain textures, three
 * multiframe textures, one sound and a nested LightingSFXEntity. init looks up one codec per
 * property into lateinit fields, so it must run before decode or encode. decode builds an empty
 * RailgunShootSFXCC and fills it property by property. encode writes the same properties in the
 * same order. Both follow the alphabetical order of property names, which puts the three
 * chargingPart values first.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.railgun

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.railgun.RailgunShootSFXCC

class CodecRailgunShootSFXCC : ICodec {

    /**
     * Each field holds the codec for exactly one property. The three chargingPart fields request
     * the same TextureResource type, but each is assigned and used on its own.
     */
    private lateinit var codec_chargingPart1: ICodec
    private lateinit var codec_chargingPart2: ICodec
    private lateinit var codec_chargingPart3: ICodec
    private lateinit var codec_hitMarkTexture: ICodec
    private lateinit var codec_lightingSFXEntity: ICodec
    private lateinit var codec_powTexture: ICodec
    private lateinit var codec_ringsTexture: ICodec
    private lateinit var codec_shotSound: ICodec
    private lateinit var codec_smokeImage: ICodec
    private lateinit var codec_sphereTexture: ICodec
    private lateinit var codec_trailImage: ICodec

    override fun init(protocol: IProtocol) {
        codec_chargingPart1 = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_chargingPart2 = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_chargingPart3 = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_hitMarkTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        // The lighting entity sits fifth, between hitMarkTexture and powTexture. It is placed by
        // alphabetical order, not grouped by type, and decode and encode must keep it in that
        // slot.
        codec_lightingSFXEntity = protocol.getCodec(TypeCodecInfo(LightingSFXEntity::class, false))
        codec_powTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_ringsTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_shotSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_smokeImage = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_sphereTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_trailImage = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = RailgunShootSFXCC()

        // Each decode call consumes one property's data and leaves the buffer at the next.
        // Reordering these lines without reordering encode the same way shifts every later
        // property onto the wrong data.
        cc.chargingPart1 = codec_chargingPart1.decode(protocolBuffer) as TextureResource
        cc.chargingPart2 = codec_chargingPart2.decode(protocolBuffer) as TextureResource
        cc.chargingPart3 = codec_chargingPart3.decode(protocolBuffer) as TextureResource
        cc.hitMarkTexture = codec_hitMarkTexture.decode(protocolBuffer) as TextureResource
        cc.lightingSFXEntity = codec_lightingSFXEntity.decode(protocolBuffer) as LightingSFXEntity
        cc.powTexture = codec_powTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.ringsTexture = codec_ringsTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.shotSound = codec_shotSound.decode(protocolBuffer) as SoundResource
        cc.smokeImage = codec_smokeImage.decode(protocolBuffer) as TextureResource
        cc.sphereTexture = codec_sphereTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.trailImage = codec_trailImage.decode(protocolBuffer) as TextureResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null is refused before anything is written. As the message says, an absent value has to
        // be declared optional instead.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as RailgunShootSFXCC

        codec_chargingPart1.encode(protocolBuffer, cc.chargingPart1)
        codec_chargingPart2.encode(protocolBuffer, cc.chargingPart2)
        codec_chargingPart3.encode(protocolBuffer, cc.chargingPart3)
        codec_hitMarkTexture.encode(protocolBuffer, cc.hitMarkTexture)
        codec_lightingSFXEntity.encode(protocolBuffer, cc.lightingSFXEntity)
        codec_powTexture.encode(protocolBuffer, cc.powTexture)
        codec_ringsTexture.encode(protocolBuffer, cc.ringsTexture)
        codec_shotSound.encode(protocolBuffer, cc.shotSound)
        codec_smokeImage.encode(protocolBuffer, cc.smokeImage)
        codec_sphereTexture.encode(protocolBuffer, cc.sphereTexture)
        codec_trailImage.encode(protocolBuffer, cc.trailImage)
    }
}
