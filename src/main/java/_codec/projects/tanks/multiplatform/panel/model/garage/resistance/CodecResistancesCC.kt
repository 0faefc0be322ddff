/*
 * Maps ResistancesCC to and from a ProtocolBuffer. Its encoded content is one list of
 * ItemGarageProperty enum values, handled by a single list codec.
 */
package _codec.projects.tanks.multiplatform.panel.model.garage.resistance

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import projects.tanks.multiplatform.commons.types.ItemGarageProperty
import projects.tanks.multiplatform.panel.model.garage.resistance.ResistancesCC

class CodecResistancesCC : ICodec {
    private lateinit var codec_resistances: ICodec

    override fun init(protocol: IProtocol) {
        // init must run before decode or encode, or reading the lateinit field throws; the list
        // codec wraps an enum codec for the element type.
        codec_resistances = protocol.getCodec(ListCodecInfo(EnumCodecInfo(ItemGarageProperty::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        var cc = ResistancesCC()
        // The cast cannot check the element type at runtime, so the list holds whatever the list
        // codec produced.
        cc.resistances = codec_resistances.decode(protocolBuffer) as List<ItemGarageProperty>
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        var cc = obj as ResistancesCC
        codec_resistances.encode(protocolBuffer, cc.resistances)
    }
}
