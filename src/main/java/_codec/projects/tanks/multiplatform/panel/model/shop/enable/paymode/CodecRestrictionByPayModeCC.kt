/*
 * Encodes a RestrictionByPayModeCC as one value, the payMode game object, through the IGameObject
 * codec looked up in init. How that object is laid out on the wire is left entirely to that codec.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.enable.paymode

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.enable.paymode.RestrictionByPayModeCC

class CodecRestrictionByPayModeCC : ICodec {

    private lateinit var codec_payMode: ICodec

    override fun init(protocol: IProtocol) {
        codec_payMode = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = RestrictionByPayModeCC()

        // The cast is to a non-null IGameObject, so a null or differently typed result from the
        // sub-codec throws here.
        cc.payMode = codec_payMode.decode(protocolBuffer) as IGameObject

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as RestrictionByPayModeCC

        codec_payMode.encode(protocolBuffer, cc.payMode)
    }
}
