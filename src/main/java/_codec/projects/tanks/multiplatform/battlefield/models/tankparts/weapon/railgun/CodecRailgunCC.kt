/*
 * Converts a RailgunCC to and from a ProtocolBuffer as an int, chargingTimeMsec, followed by a
 * float, weakeningCoeff, both handled directly on the buffer. init is empty because no nested
 * codecs are used.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.railgun

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.railgun.RailgunCC

class CodecRailgunCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = RailgunCC()

        cc.chargingTimeMsec = protocolBuffer.buffer.readInt()
        cc.weakeningCoeff = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as RailgunCC

        // The int comes first. Writing the float first would make the reader misinterpret both
        // values.
        protocolBuffer.buffer.writeInt(cc.chargingTimeMsec)
        protocolBuffer.buffer.writeFloat(cc.weakeningCoeff)
    }
}
