/*
 * Converts an AvailableSkinsCC to and from a protocol buffer as a single list of IGameObject
 * skins. A list codec handles it, which init builds from ListCodecInfo around the IGameObject
 * type.
 */
package _codec.projects.tanks.multiplatform.garage.skins

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.skins.AvailableSkinsCC

class CodecAvailableSkinsCC : ICodec {

    private lateinit var codec_skins: ICodec

    override fun init(protocol: IProtocol) {
        codec_skins = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = AvailableSkinsCC()

        cc.skins = codec_skins.decode(protocolBuffer) as List<IGameObject>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object is refused before any byte is written, so this failure leaves the buffer
        // untouched.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as AvailableSkinsCC

        codec_skins.encode(protocolBuffer, cc.skins)
    }
}
