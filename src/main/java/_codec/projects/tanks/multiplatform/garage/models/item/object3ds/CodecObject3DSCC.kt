/*
 * Converts an Object3DSCC to and from a protocol buffer as one Long resource id, handled by the
 * Long codec that init fetches. Because the field is lateinit, init must run before decode or
 * encode.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.object3ds

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.item.object3ds.Object3DSCC

class CodecObject3DSCC : ICodec {

    private lateinit var codec_resourceId: ICodec

    override fun init(protocol: IProtocol) {
        codec_resourceId = protocol.getCodec(TypeCodecInfo(Long::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = Object3DSCC()

        cc.resourceId = codec_resourceId.decode(protocolBuffer) as Long

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // A null object is refused outright, so this codec never writes an absent value.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as Object3DSCC

        codec_resourceId.encode(protocolBuffer, cc.resourceId)
    }
}
