/*
 * Encodes ProAbonementNotifierCC as one raw Int, abonementRemainingTimeInSec, with no nested
 * codec, so init does nothing.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.proabonementnotifier

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.tanksservices.model.proabonementnotifier.ProAbonementNotifierCC

class CodecProAbonementNotifierCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ProAbonementNotifierCC()

        cc.abonementRemainingTimeInSec = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null throws a plain Exception and other types a ClassCastException, so only
        // ProAbonementNotifierCC instances are written.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ProAbonementNotifierCC

        protocolBuffer.buffer.writeInt(cc.abonementRemainingTimeInSec)
    }
}
