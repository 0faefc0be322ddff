/*
 * Converts InventoryCC to and from a ProtocolBuffer as one Boolean field, ultimateEnabled. That
 * field is read and written through a codec the protocol supplies in init, so init must run before
 * decode or encode.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.gui.inventory

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.battle.gui.inventory.InventoryCC

class CodecInventoryCC : ICodec {

    private lateinit var codec_ultimateEnabled: ICodec

    override fun init(protocol: IProtocol) {
        // The Boolean codec is looked up once here so that decode and encode can both reuse it.
        codec_ultimateEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = InventoryCC()

        cc.ultimateEnabled = codec_ultimateEnabled.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as InventoryCC

        codec_ultimateEnabled.encode(protocolBuffer, cc.ultimateEnabled)
    }
}
