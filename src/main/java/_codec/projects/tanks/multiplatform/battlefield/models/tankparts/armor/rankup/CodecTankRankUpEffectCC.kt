/*
 * Translates a TankRankUpEffectCC to and from a ProtocolBuffer, carrying its only field, the
 * rank-up sound, through a sound-resource codec fetched from the protocol. init must run before
 * decode or encode, because that delegate codec sits in a lateinit field that stays unset until
 * then.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.armor.rankup

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.rankup.TankRankUpEffectCC

class CodecTankRankUpEffectCC : ICodec {

    private lateinit var codec_rankUpSound: ICodec

    override fun init(protocol: IProtocol) {
        codec_rankUpSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc: TankRankUpEffectCC = TankRankUpEffectCC()
        cc.rankUpSound = codec_rankUpSound.decode(protocolBuffer) as SoundResource
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null is refused by throwing before any write, so nothing reaches the buffer for it.
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val cc: TankRankUpEffectCC = obj as TankRankUpEffectCC
        codec_rankUpSound.encode(protocolBuffer, cc.rankUpSound)
    }
}
