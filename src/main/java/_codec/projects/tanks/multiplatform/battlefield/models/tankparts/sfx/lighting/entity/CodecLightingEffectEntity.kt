/*
 * Encodes a LightingEffectEntity as its name string followed by a list of LightEffectItem values.
 * The list codec comes from a ListCodecInfo wrapping the element type, the same type whose layout
 * CodecLightEffectItem in this document defines. init must run first to set both lateinit codec
 * fields.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightEffectItem
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingEffectEntity

class CodecLightingEffectEntity : ICodec {

    private lateinit var codec_effectName: ICodec
    private lateinit var codec_items: ICodec

    override fun init(protocol: IProtocol) {
        codec_effectName = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_items = protocol.getCodec(ListCodecInfo(TypeCodecInfo(LightEffectItem::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = LightingEffectEntity()

        cc.effectName = codec_effectName.decode(protocolBuffer) as String
        // The cast to List<LightEffectItem> is unchecked for the element type under generic
        // erasure. A wrongly typed element would only fail later, where an item is used.
        cc.items = codec_items.decode(protocolBuffer) as List<LightEffectItem>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as LightingEffectEntity

        codec_effectName.encode(protocolBuffer, cc.effectName)
        codec_items.encode(protocolBuffer, cc.items)
    }
}
