/*
 * Encodes a LightingSFXEntity as a single list of LightingEffectEntity values, passing the whole
 * list to one list codec built in init. The SFX codecs in this document request this type for
 * their lightingSFXEntity property. The nesting runs from this entity, to a list of effects, to
 * each effect's name and list of items.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingEffectEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

class CodecLightingSFXEntity : ICodec {

    private lateinit var codec_effects: ICodec

    override fun init(protocol: IProtocol) {
        codec_effects = protocol.getCodec(ListCodecInfo(TypeCodecInfo(LightingEffectEntity::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = LightingSFXEntity()

        // Nothing is read before or after the list, so the list's encoding is the whole encoding
        // of this entity.
        cc.effects = codec_effects.decode(protocolBuffer) as List<LightingEffectEntity>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as LightingSFXEntity

        codec_effects.encode(protocolBuffer, cc.effects)
    }
}
