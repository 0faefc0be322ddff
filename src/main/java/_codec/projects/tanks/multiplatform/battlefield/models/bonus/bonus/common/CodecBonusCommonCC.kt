/*
 * Turns a BonusCommonCC into five resource values on the wire and back: box, cord, parachute
 * inner, parachute, pickup sound. init looks up one sub-codec per field, and decode and encode
 * then call them in that same sequence. The stream has no field tags, so order alone says which
 * value is which.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.bonus.bonus.common

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.common.BonusCommonCC
import projects.tanks.resources.types.Tanks3DSResource

class CodecBonusCommonCC : ICodec {

    /**
     * These are lateinit, so any decode or encode before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var codec_boxResource: ICodec
    private lateinit var codec_cordResource: ICodec
    private lateinit var codec_parachuteInnerResource: ICodec
    private lateinit var codec_parachuteResource: ICodec
    private lateinit var codec_pickupSoundResource: ICodec

    override fun init(protocol: IProtocol) {
        codec_boxResource = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
        codec_cordResource = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_parachuteInnerResource = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
        codec_parachuteResource = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
        codec_pickupSoundResource = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    }

    /**
     * Each sub-codec reads its own bytes and leaves the buffer at the next field. A null or
     * wrong-typed result fails at its cast.
     */
    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BonusCommonCC()

        cc.boxResource = codec_boxResource.decode(protocolBuffer) as Tanks3DSResource
        cc.cordResource = codec_cordResource.decode(protocolBuffer) as TextureResource
        cc.parachuteInnerResource = codec_parachuteInnerResource.decode(protocolBuffer) as Tanks3DSResource
        cc.parachuteResource = codec_parachuteResource.decode(protocolBuffer) as Tanks3DSResource
        cc.pickupSoundResource = codec_pickupSoundResource.decode(protocolBuffer) as SoundResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // A null object is not encoded as absence; it throws instead of writing anything.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BonusCommonCC

        // Must match decode's order. Swapping two lines would shift every later value into the
        // wrong field.
        codec_boxResource.encode(protocolBuffer, cc.boxResource)
        codec_cordResource.encode(protocolBuffer, cc.cordResource)
        codec_parachuteInnerResource.encode(protocolBuffer, cc.parachuteInnerResource)
        codec_parachuteResource.encode(protocolBuffer, cc.parachuteResource)
        codec_pickupSoundResource.encode(protocolBuffer, cc.pickupSoundResource)
    }
}
