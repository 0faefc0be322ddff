/*
 * Serialises a BattleMineCC made of sounds, textures, a 3DS model, numeric tuning values and a
 * list of BattleMine entries. Resources and the list pass through codecs fetched in init, while
 * the int and the floats are read and written directly on the buffer. All eighteen values follow
 * property-name order, and encode must match decode exactly. decode casts every codec result to a
 * non-null type, so a null from any nested codec throws.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine.BattleMine
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine.BattleMineCC
import projects.tanks.resources.types.Tanks3DSResource

class CodecBattleMineCC : ICodec {

    private lateinit var codec_activateSound: ICodec
    private lateinit var codec_battleMines: ICodec
    private lateinit var codec_blueMineTexture: ICodec
    private lateinit var codec_deactivateSound: ICodec
    private lateinit var codec_enemyMineTexture: ICodec
    private lateinit var codec_explosionMarkTexture: ICodec
    private lateinit var codec_explosionSound: ICodec
    private lateinit var codec_friendlyMineTexture: ICodec
    private lateinit var codec_idleExplosionTexture: ICodec
    private lateinit var codec_mainExplosionTexture: ICodec
    private lateinit var codec_model3ds: ICodec
    private lateinit var codec_redMineTexture: ICodec

    /**
     * Every lookup passes false as its last argument, in contrast to the nullable resources of the
     * meteor storm codec.
     */
    override fun init(protocol: IProtocol) {
        codec_activateSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        // The elements of battleMines go through the protocol's BattleMine codec. The whole list
        // must be consumed before blueMineTexture can be read.
        codec_battleMines = protocol.getCodec(ListCodecInfo(TypeCodecInfo(BattleMine::class, false), false))
        codec_blueMineTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_deactivateSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_enemyMineTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_explosionMarkTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_explosionSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_friendlyMineTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        // The two explosion textures use MultiframeTextureResource, not TextureResource. A
        // mismatch between this lookup and the cast in decode makes decode throw.
        codec_idleExplosionTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_mainExplosionTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_model3ds = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
        codec_redMineTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattleMineCC()

        cc.activateSound = codec_activateSound.decode(protocolBuffer) as SoundResource
        // activateTimeMsec is the only raw int here. It sits between the activate sound and the
        // mine list.
        cc.activateTimeMsec = protocolBuffer.buffer.readInt()
        cc.battleMines = codec_battleMines.decode(protocolBuffer) as List<BattleMine>
        cc.blueMineTexture = codec_blueMineTexture.decode(protocolBuffer) as TextureResource
        cc.deactivateSound = codec_deactivateSound.decode(protocolBuffer) as SoundResource
        cc.enemyMineTexture = codec_enemyMineTexture.decode(protocolBuffer) as TextureResource
        cc.explosionMarkTexture = codec_explosionMarkTexture.decode(protocolBuffer) as TextureResource
        cc.explosionSound = codec_explosionSound.decode(protocolBuffer) as SoundResource
        // farVisibilityRadius and nearVisibilityRadius are separate raw floats, with six values
        // between them. Nothing here checks that near is smaller than far.
        cc.farVisibilityRadius = protocolBuffer.buffer.readFloat()
        cc.friendlyMineTexture = codec_friendlyMineTexture.decode(protocolBuffer) as TextureResource
        cc.idleExplosionTexture = codec_idleExplosionTexture.decode(protocolBuffer) as MultiframeTextureResource
        // impactForce and minDistanceFromBase are raw floats interleaved with the two multiframe
        // explosion textures.
        cc.impactForce = protocolBuffer.buffer.readFloat()
        cc.mainExplosionTexture = codec_mainExplosionTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.minDistanceFromBase = protocolBuffer.buffer.readFloat()
        cc.model3ds = codec_model3ds.decode(protocolBuffer) as Tanks3DSResource
        cc.nearVisibilityRadius = protocolBuffer.buffer.readFloat()
        // radius is the last raw float and comes just before redMineTexture, the final value.
        cc.radius = protocolBuffer.buffer.readFloat()
        cc.redMineTexture = codec_redMineTexture.decode(protocolBuffer) as TextureResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattleMineCC

        // The write order mirrors decode: a codec call wherever decode uses a codec, and writeInt
        // or writeFloat wherever decode reads raw.
        codec_activateSound.encode(protocolBuffer, cc.activateSound)
        protocolBuffer.buffer.writeInt(cc.activateTimeMsec)
        codec_battleMines.encode(protocolBuffer, cc.battleMines)
        codec_blueMineTexture.encode(protocolBuffer, cc.blueMineTexture)
        codec_deactivateSound.encode(protocolBuffer, cc.deactivateSound)
        codec_enemyMineTexture.encode(protocolBuffer, cc.enemyMineTexture)
        codec_explosionMarkTexture.encode(protocolBuffer, cc.explosionMarkTexture)
        codec_explosionSound.encode(protocolBuffer, cc.explosionSound)
        protocolBuffer.buffer.writeFloat(cc.farVisibilityRadius)
        codec_friendlyMineTexture.encode(protocolBuffer, cc.friendlyMineTexture)
        codec_idleExplosionTexture.encode(protocolBuffer, cc.idleExplosionTexture)
        protocolBuffer.buffer.writeFloat(cc.impactForce)
        codec_mainExplosionTexture.encode(protocolBuffer, cc.mainExplosionTexture)
        protocolBuffer.buffer.writeFloat(cc.minDistanceFromBase)
        codec_model3ds.encode(protocolBuffer, cc.model3ds)
        protocolBuffer.buffer.writeFloat(cc.nearVisibilityRadius)
        protocolBuffer.buffer.writeFloat(cc.radius)
        codec_redMineTexture.encode(protocolBuffer, cc.redMineTexture)
    }
}
