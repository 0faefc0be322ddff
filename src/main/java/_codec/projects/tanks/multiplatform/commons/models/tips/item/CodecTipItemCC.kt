/*
 * Serializes TipItemCC by handing its single preview field to the protocol's codec for
 * LocalizedImageResource, adding no bytes of its own. init must run before decode or encode,
 * because that codec is fetched there.
 */
package _codec.projects.tanks.multiplatform.commons.models.tips.item

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.LocalizedImageResource
import projects.tanks.multiplatform.commons.models.tips.item.TipItemCC

class CodecTipItemCC : ICodec {

    /**
     * Reading this before init has run throws UninitializedPropertyAccessException.
     */
    private lateinit var codec_preview: ICodec

    override fun init(protocol: IProtocol) {
        codec_preview = protocol.getCodec(TypeCodecInfo(LocalizedImageResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): TipItemCC{
        val dataObject = TipItemCC()
        // The delegate reads at the current buffer position, so its bytes make up the whole
        // record; a result of another type fails the cast.
        dataObject.preview = codec_preview.decode(protocolBuffer) as LocalizedImageResource
        return dataObject
    }

    override fun encode(protocolBuffer: ProtocolBuffer, dataObject: Any?) {
        if (dataObject == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val obj = dataObject as TipItemCC
        codec_preview.encode(protocolBuffer, obj.preview)
    }
}
