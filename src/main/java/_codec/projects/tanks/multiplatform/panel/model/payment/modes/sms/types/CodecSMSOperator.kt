/*
 * Serializes SMSOperator as a single raw int id, read and written directly on the buffer, so no
 * sub-codecs are needed and init is empty.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes.sms.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.panel.model.payment.modes.sms.types.SMSOperator

class CodecSMSOperator : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = SMSOperator()

        cc.id = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // A null input throws before anything is written.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as SMSOperator

        protocolBuffer.buffer.writeInt(cc.id)
    }
}
