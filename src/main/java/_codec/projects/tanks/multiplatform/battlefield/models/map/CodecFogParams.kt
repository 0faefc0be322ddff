/*
 * Carries a FogParams as an alpha float, a colour int, a far limit float and a near limit float.
 * All are read and written directly on the buffer in that order, with no sub-codecs and an empty
 * init.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.map

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.map.FogParams

class CodecFogParams : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = FogParams()

        cc.alpha = protocolBuffer.buffer.readFloat()
        // The int colour sits between floats, so a type mismatch here would misread the limits
        // that follow.
        cc.color = protocolBuffer.buffer.readInt()
        cc.farLimit = protocolBuffer.buffer.readFloat()
        cc.nearLimit = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as FogParams

        protocolBuffer.buffer.writeFloat(cc.alpha)
        protocolBuffer.buffer.writeInt(cc.color)
        protocolBuffer.buffer.writeFloat(cc.farLimit)
        protocolBuffer.buffer.writeFloat(cc.nearLimit)
    }
}
