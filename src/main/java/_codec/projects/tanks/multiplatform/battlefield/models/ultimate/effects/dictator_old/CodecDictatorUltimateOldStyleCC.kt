/*
 * Serializes a DictatorUltimateOldStyleCC to and from a ProtocolBuffer as four fields in a fixed
 * order: activate sound, negative color transform, positive color transform, spark image. init
 * must run first, because it fills the lateinit sub-codec fields that decode and encode delegate
 * to, and using them earlier throws. decode and encode walk the fields in the same order, so a
 * change to one must be made in the other too.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator_old

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator_old.DictatorUltimateOldStyleCC

class CodecDictatorUltimateOldStyleCC : ICodec {

    /**
     * Each sub-codec is resolved once in init and then reused on every call, one per property of
     * the class.
     */
    private lateinit var codec_activateSound: ICodec
    private lateinit var codec_negativeColorTransform: ICodec
    private lateinit var codec_positiveColorTransform: ICodec
    private lateinit var codec_sparkImage: ICodec

    override fun init(protocol: IProtocol) {
        codec_activateSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        // The two color transforms are requested with the flag set to true and decoded as String?,
        // so a null value passes through them; the sound and image use false and are cast to
        // non-null types.
        codec_negativeColorTransform = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_positiveColorTransform = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_sparkImage = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = DictatorUltimateOldStyleCC()

        cc.activateSound = codec_activateSound.decode(protocolBuffer) as SoundResource
        cc.negativeColorTransform = codec_negativeColorTransform.decode(protocolBuffer) as String?
        cc.positiveColorTransform = codec_positiveColorTransform.decode(protocolBuffer) as String?
        cc.sparkImage = codec_sparkImage.decode(protocolBuffer) as TextureResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // A null top-level object is rejected before anything is written, so the buffer is
            // left untouched on this path.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as DictatorUltimateOldStyleCC

        codec_activateSound.encode(protocolBuffer, cc.activateSound)
        codec_negativeColorTransform.encode(protocolBuffer, cc.negativeColorTransform)
        codec_positiveColorTransform.encode(protocolBuffer, cc.positiveColorTransform)
        codec_sparkImage.encode(protocolBuffer, cc.sparkImage)
    }
}
