/*
 * Serializes a BonusItemCC as an int count followed by an image resource. The count goes straight
 * to the raw buffer, while the resource uses a sub-codec obtained in init.
 */
package _codec.projects.tanks.multiplatform.panel.model.bonus.showing.items

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.panel.model.bonus.showing.items.BonusItemCC

class CodecBonusItemCC : ICodec {

    private lateinit var codec_resource: ICodec

    override fun init(protocol: IProtocol) {
        codec_resource = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BonusItemCC()

        // count is read with readInt before the resource, mirroring encode; the int has no
        // sub-codec and no null form.
        cc.count = protocolBuffer.buffer.readInt()
        cc.resource = codec_resource.decode(protocolBuffer) as ImageResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BonusItemCC

        // This must stay first to match the readInt at the start of decode.
        protocolBuffer.buffer.writeInt(cc.count)
        codec_resource.encode(protocolBuffer, cc.resource)
    }
}
