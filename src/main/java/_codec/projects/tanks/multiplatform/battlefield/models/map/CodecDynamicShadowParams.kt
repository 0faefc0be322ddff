/*
 * Writes a DynamicShadowParams as two raw floats, angle X and angle Z, then two raw ints, light
 * colour and shadow colour, and reads them back in the same order. Every field is primitive, so
 * init is empty and no sub-codecs are involved.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.map

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.map.DynamicShadowParams

class CodecDynamicShadowParams : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = DynamicShadowParams()

        cc.angleX = protocolBuffer.buffer.readFloat()
        cc.angleZ = protocolBuffer.buffer.readFloat()
        // Colours are ints, not floats. decode and encode must agree on each slot's type as well
        // as its position.
        cc.lightColor = protocolBuffer.buffer.readInt()
        cc.shadowColor = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as DynamicShadowParams

        protocolBuffer.buffer.writeFloat(cc.angleX)
        protocolBuffer.buffer.writeFloat(cc.angleZ)
        protocolBuffer.buffer.writeInt(cc.lightColor)
        protocolBuffer.buffer.writeInt(cc.shadowColor)
    }
}
