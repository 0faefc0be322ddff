/*
 * Serialises a DominationSounds record of ten SoundResource values. Each property has its own
 * codec, fetched in init with the same TypeCodecInfo. decode and encode walk the properties in the
 * same name order, and that order alone places each sound in the stream. Because every sound is
 * written the same way, swapping two lines in only one method fails silently: each sound decodes
 * into the wrong property. init must run first, because the codec fields are lateinit.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.cp.resources

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.battle.cp.resources.DominationSounds

class CodecDominationSounds : ICodec {

    private lateinit var codec_pointCaptureStartNegativeSound: ICodec
    private lateinit var codec_pointCaptureStartPositiveSound: ICodec
    private lateinit var codec_pointCaptureStopNegativeSound: ICodec
    private lateinit var codec_pointCaptureStopPositiveSound: ICodec
    private lateinit var codec_pointCapturedNegativeSound: ICodec
    private lateinit var codec_pointCapturedPositiveSound: ICodec
    private lateinit var codec_pointNeutralizedNegativeSound: ICodec
    private lateinit var codec_pointNeutralizedPositiveSound: ICodec
    private lateinit var codec_pointScoreDecreasingSound: ICodec
    private lateinit var codec_pointScoreIncreasingSound: ICodec

    /**
     * All ten lookups are identical and pass false as the last argument, so no sound is nullable
     * here.
     */
    override fun init(protocol: IProtocol) {
        codec_pointCaptureStartNegativeSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_pointCaptureStartPositiveSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_pointCaptureStopNegativeSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_pointCaptureStopPositiveSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_pointCapturedNegativeSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_pointCapturedPositiveSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_pointNeutralizedNegativeSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_pointNeutralizedPositiveSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_pointScoreDecreasingSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_pointScoreIncreasingSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = DominationSounds()

        // Capture-start and capture-stop sounds come first, with negative before positive in each
        // pair, because "Negative" sorts before "Positive".
        cc.pointCaptureStartNegativeSound = codec_pointCaptureStartNegativeSound.decode(protocolBuffer) as SoundResource
        cc.pointCaptureStartPositiveSound = codec_pointCaptureStartPositiveSound.decode(protocolBuffer) as SoundResource
        cc.pointCaptureStopNegativeSound = codec_pointCaptureStopNegativeSound.decode(protocolBuffer) as SoundResource
        cc.pointCaptureStopPositiveSound = codec_pointCaptureStopPositiveSound.decode(protocolBuffer) as SoundResource
        // pointCaptured follows pointCaptureStop because uppercase 'S' sorts before lowercase 'd'.
        // Each cast is to non-null SoundResource, so a null result throws.
        cc.pointCapturedNegativeSound = codec_pointCapturedNegativeSound.decode(protocolBuffer) as SoundResource
        cc.pointCapturedPositiveSound = codec_pointCapturedPositiveSound.decode(protocolBuffer) as SoundResource
        cc.pointNeutralizedNegativeSound = codec_pointNeutralizedNegativeSound.decode(protocolBuffer) as SoundResource
        cc.pointNeutralizedPositiveSound = codec_pointNeutralizedPositiveSound.decode(protocolBuffer) as SoundResource
        // The score sounds come last, decreasing before increasing, by the same name order.
        cc.pointScoreDecreasingSound = codec_pointScoreDecreasingSound.decode(protocolBuffer) as SoundResource
        cc.pointScoreIncreasingSound = codec_pointScoreIncreasingSound.decode(protocolBuffer) as SoundResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as DominationSounds

        // encode writes the sounds in exactly the order decode reads them.
        codec_pointCaptureStartNegativeSound.encode(protocolBuffer, cc.pointCaptureStartNegativeSound)
        codec_pointCaptureStartPositiveSound.encode(protocolBuffer, cc.pointCaptureStartPositiveSound)
        codec_pointCaptureStopNegativeSound.encode(protocolBuffer, cc.pointCaptureStopNegativeSound)
        codec_pointCaptureStopPositiveSound.encode(protocolBuffer, cc.pointCaptureStopPositiveSound)
        codec_pointCapturedNegativeSound.encode(protocolBuffer, cc.pointCapturedNegativeSound)
        codec_pointCapturedPositiveSound.encode(protocolBuffer, cc.pointCapturedPositiveSound)
        codec_pointNeutralizedNegativeSound.encode(protocolBuffer, cc.pointNeutralizedNegativeSound)
        codec_pointNeutralizedPositiveSound.encode(protocolBuffer, cc.pointNeutralizedPositiveSound)
        codec_pointScoreDecreasingSound.encode(protocolBuffer, cc.pointScoreDecreasingSound)
        codec_pointScoreIncreasingSound.encode(protocolBuffer, cc.pointScoreIncreasingSound)
    }
}
