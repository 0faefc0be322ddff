/*
 * Reads and writes BattleGoldBonusCC as a sound followed by a sprite texture. Each goes through a
 * sub-codec fetched once in init, which must run before either method.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.bonus.bonus.battlebonuses.crystal

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.battlebonuses.crystal.BattleGoldBonusCC

class CodecBattleGoldBonusCC : ICodec {

    private lateinit var codec_sound: ICodec
    private lateinit var codec_sprite: ICodec

    override fun init(protocol: IProtocol) {
        codec_sound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        // Both resources are looked up with false, and decode casts them to non-null types.
        codec_sprite = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattleGoldBonusCC()

        cc.sound = codec_sound.decode(protocolBuffer) as SoundResource
        cc.sprite = codec_sprite.decode(protocolBuffer) as TextureResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattleGoldBonusCC

        // The sound is written first and the sprite second, the order in which decode reads them.
        codec_sound.encode(protocolBuffer, cc.sound)
        codec_sprite.encode(protocolBuffer, cc.sprite)
    }
}
