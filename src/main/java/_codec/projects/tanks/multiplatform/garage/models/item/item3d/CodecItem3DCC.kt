/*
 * Converts an Item3DCC to and from a protocol buffer as a single mounted boolean. The Boolean
 * codec that init fetches from the protocol does the reading and writing. Init has to run before
 * decode or encode, because the lateinit field is unset until then.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.item3d

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.item.item3d.Item3DCC

class CodecItem3DCC : ICodec {

    private lateinit var codec_mounted: ICodec

    override fun init(protocol: IProtocol) {
        codec_mounted = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = Item3DCC()

        cc.mounted = codec_mounted.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as Item3DCC

        codec_mounted.encode(protocolBuffer, cc.mounted)
    }
}
