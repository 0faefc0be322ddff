/*
 * Reads and writes JuggernautCC as four fields in a fixed order: a texture, two sounds and a game
 * object. Each field goes through a sub-codec fetched from the protocol in init. decode and encode
 * walk the fields in the same sequence because the buffer carries them one after another with no
 * names. Reordering either side alone would shift every later field.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.jgr

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.battle.jgr.JuggernautCC

class CodecJuggernautCC : ICodec {

    private lateinit var codec_bossHudMarker: ICodec
    private lateinit var codec_bossKilledSound: ICodec
    private lateinit var codec_bossSpawnedSound: ICodec
    private lateinit var codec_currentBoss: ICodec

    override fun init(protocol: IProtocol) {
        codec_bossHudMarker = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_bossKilledSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_bossSpawnedSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        // Only this lookup passes true, and decode matches it with a nullable cast, so currentBoss
        // may be null while the three resources may not.
        codec_currentBoss = protocol.getCodec(TypeCodecInfo(IGameObject::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = JuggernautCC()

        cc.bossHudMarker = codec_bossHudMarker.decode(protocolBuffer) as TextureResource
        cc.bossKilledSound = codec_bossKilledSound.decode(protocolBuffer) as SoundResource
        cc.bossSpawnedSound = codec_bossSpawnedSound.decode(protocolBuffer) as SoundResource
        cc.currentBoss = codec_currentBoss.decode(protocolBuffer) as IGameObject?

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object has no fields to write, so it is rejected before any bytes go to the
        // buffer.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as JuggernautCC

        codec_bossHudMarker.encode(protocolBuffer, cc.bossHudMarker)
        codec_bossKilledSound.encode(protocolBuffer, cc.bossKilledSound)
        codec_bossSpawnedSound.encode(protocolBuffer, cc.bossSpawnedSound)
        codec_currentBoss.encode(protocolBuffer, cc.currentBoss)
    }
}
