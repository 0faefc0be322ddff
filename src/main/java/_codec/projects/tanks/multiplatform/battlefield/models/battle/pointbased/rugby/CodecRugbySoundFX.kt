/*
 * Converts RugbySoundFX to and from the buffer as seven SoundResource values, each with its own
 * sub-codec from init. decode and encode use the same order, alphabetical by property name. Every
 * entry has the same type, so a mismatched order would still decode without error but would assign
 * each sound to the wrong property.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.RugbySoundFX

class CodecRugbySoundFX : ICodec {

    /**
     * There are seven separate fields even though each holds a codec for the same type, which
     * keeps one codec per property.
     */
    private lateinit var codec_ballDropNegativeSound: ICodec
    private lateinit var codec_ballDropPositiveSound: ICodec
    private lateinit var codec_ballFaceOffSound: ICodec
    private lateinit var codec_ballTakeNegativeSound: ICodec
    private lateinit var codec_ballTakePositiveSound: ICodec
    private lateinit var codec_goalNegativeSound: ICodec
    private lateinit var codec_goalPositiveSound: ICodec

    /**
     * All seven lookups use SoundResource with false, so every sound is required and decode casts
     * each result to a non-null type.
     */
    override fun init(protocol: IProtocol) {
        codec_ballDropNegativeSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_ballDropPositiveSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_ballFaceOffSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_ballTakeNegativeSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_ballTakePositiveSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_goalNegativeSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_goalPositiveSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = RugbySoundFX()

        // The fully qualified type in each cast names the same SoundResource class as the import.
        cc.ballDropNegativeSound = codec_ballDropNegativeSound.decode(protocolBuffer) as alternativa.resources.types.SoundResource
        cc.ballDropPositiveSound = codec_ballDropPositiveSound.decode(protocolBuffer) as alternativa.resources.types.SoundResource
        cc.ballFaceOffSound = codec_ballFaceOffSound.decode(protocolBuffer) as alternativa.resources.types.SoundResource
        cc.ballTakeNegativeSound = codec_ballTakeNegativeSound.decode(protocolBuffer) as alternativa.resources.types.SoundResource
        cc.ballTakePositiveSound = codec_ballTakePositiveSound.decode(protocolBuffer) as alternativa.resources.types.SoundResource
        cc.goalNegativeSound = codec_goalNegativeSound.decode(protocolBuffer) as alternativa.resources.types.SoundResource
        cc.goalPositiveSound = codec_goalPositiveSound.decode(protocolBuffer) as alternativa.resources.types.SoundResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // A null argument throws before any sound is written.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // Any other type passed in fails this cast with ClassCastException.
        val cc = obj as RugbySoundFX

        // The writes follow the decode order exactly, with negative before positive within each
        // pair.
        codec_ballDropNegativeSound.encode(protocolBuffer, cc.ballDropNegativeSound)
        codec_ballDropPositiveSound.encode(protocolBuffer, cc.ballDropPositiveSound)
        codec_ballFaceOffSound.encode(protocolBuffer, cc.ballFaceOffSound)
        codec_ballTakeNegativeSound.encode(protocolBuffer, cc.ballTakeNegativeSound)
        codec_ballTakePositiveSound.encode(protocolBuffer, cc.ballTakePositiveSound)
        codec_goalNegativeSound.encode(protocolBuffer, cc.goalNegativeSound)
        codec_goalPositiveSound.encode(protocolBuffer, cc.goalPositiveSound)
    }
}
