/*
 * Converts a FreezeCC to and from a ProtocolBuffer as two floats on the buffer,
 * damageAreaConeAngle first and damageAreaRange second. init has nothing to set up because no
 * nested codecs are used.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.freeze

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.freeze.FreezeCC

class CodecFreezeCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = FreezeCC()

        cc.damageAreaConeAngle = protocolBuffer.buffer.readFloat()
        cc.damageAreaRange = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // An object that is not a FreezeCC fails this cast with ClassCastException before any
        // bytes are written.
        val cc = obj as FreezeCC

        protocolBuffer.buffer.writeFloat(cc.damageAreaConeAngle)
        protocolBuffer.buffer.writeFloat(cc.damageAreaRange)
    }
}
