/*
 * Converts a MountedSkinCC to and from a protocol buffer as one IGameObject reference, the item,
 * through the IGameObject codec fetched in init. The non-null cast in decode throws if that codec
 * yields null.
 */
package _codec.projects.tanks.multiplatform.garage.skins

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.skins.MountedSkinCC

class CodecMountedSkinCC : ICodec {

    private lateinit var codec_item: ICodec

    override fun init(protocol: IProtocol) {
        codec_item = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = MountedSkinCC()

        cc.item = codec_item.decode(protocolBuffer) as IGameObject

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // An object of the wrong type fails here with a ClassCastException.
        val cc = obj as MountedSkinCC

        codec_item.encode(protocolBuffer, cc.item)
    }
}
