/*
 * Converts a MountedResistancesCC to and from a protocol buffer as a list of IGameObject
 * references, through a list codec fetched in init. How each game object is written is left to the
 * element codec that the protocol supplies.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.resistance

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.item.resistance.MountedResistancesCC

class CodecMountedResistancesCC : ICodec {

    private lateinit var codec_resistances: ICodec

    override fun init(protocol: IProtocol) {
        codec_resistances = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = MountedResistancesCC()

        // This cast checks only the List type; element types are not checked at runtime.
        cc.resistances = codec_resistances.decode(protocolBuffer) as List<IGameObject>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as MountedResistancesCC

        codec_resistances.encode(protocolBuffer, cc.resistances)
    }
}
