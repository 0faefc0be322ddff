/*
 * Reads and writes a DroppableGoldItemCC as one boolean, showDroppableGoldAuthor. The value goes
 * through a Boolean codec obtained in init with the flag false. init must run first, since the
 * codec field is lateinit.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.droppablegold

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.item.droppablegold.DroppableGoldItemCC

class CodecDroppableGoldItemCC : ICodec {

    private lateinit var codec_showDroppableGoldAuthor: ICodec

    override fun init(protocol: IProtocol) {
        codec_showDroppableGoldAuthor = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = DroppableGoldItemCC()

        cc.showDroppableGoldAuthor = codec_showDroppableGoldAuthor.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object throws here, before anything is written to the buffer.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as DroppableGoldItemCC

        codec_showDroppableGoldAuthor.encode(protocolBuffer, cc.showDroppableGoldAuthor)
    }
}
