/*
 * Converts PassToShopCC to and from the protocol buffer as its one Boolean field, through the
 * Boolean codec that init fetches from the protocol. init must run before decode or encode,
 * because the lateinit codec field throws if it is used before it is set.
 */
package _codec.projects.tanks.multiplatform.garage.models.garage.passtoshop

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.garage.passtoshop.PassToShopCC

class CodecPassToShopCC : ICodec {

    private lateinit var codec_passToShopEnabled: ICodec

    override fun init(protocol: IProtocol) {
        codec_passToShopEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = PassToShopCC()

        cc.passToShopEnabled = codec_passToShopEnabled.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object is refused before anything is written, so the buffer is left unchanged.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as PassToShopCC

        codec_passToShopEnabled.encode(protocolBuffer, cc.passToShopEnabled)
    }
}
