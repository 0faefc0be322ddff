/*
 * Carries a SuicideCC as one int, suicideDelayMS, read and written directly on the raw buffer with
 * no sub-codecs.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.user.suicide

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.user.suicide.SuicideCC

class CodecSuicideCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = SuicideCC()

        // The value goes through unchanged, with no unit conversion or range check here, so a
        // negative delay decodes as it is.
        cc.suicideDelayMS = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as SuicideCC

        protocolBuffer.buffer.writeInt(cc.suicideDelayMS)
    }
}
