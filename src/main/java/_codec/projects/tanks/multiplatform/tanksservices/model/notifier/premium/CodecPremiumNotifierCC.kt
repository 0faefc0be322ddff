/*
 * Encodes PremiumNotifierCC as one raw Int, lifeTimeInSeconds, read from and written to the
 * protocol buffer's underlying buffer directly, so init has nothing to fetch.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.notifier.premium

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.tanksservices.model.notifier.premium.PremiumNotifierCC

class CodecPremiumNotifierCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = PremiumNotifierCC()

        cc.lifeTimeInSeconds = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null throws a plain Exception; the cast below throws for any other type.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as PremiumNotifierCC

        protocolBuffer.buffer.writeInt(cc.lifeTimeInSeconds)
    }
}
