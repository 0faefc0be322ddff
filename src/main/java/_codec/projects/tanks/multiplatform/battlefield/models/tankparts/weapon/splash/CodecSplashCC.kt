/*
 * Converts a SplashCC to and from a ProtocolBuffer as four floats on the buffer, in the order
 * impactForce, minSplashDamagePercent, radiusOfMaxSplashDamage, splashDamageRadius. No nested
 * codecs are used, so init is empty.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.splash

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.splash.SplashCC

class CodecSplashCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = SplashCC()

        cc.impactForce = protocolBuffer.buffer.readFloat()
        cc.minSplashDamagePercent = protocolBuffer.buffer.readFloat()
        // The two radii are adjacent floats of the same type. A mismatch between read and write
        // order would go undetected and simply exchange their values.
        cc.radiusOfMaxSplashDamage = protocolBuffer.buffer.readFloat()
        cc.splashDamageRadius = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as SplashCC

        protocolBuffer.buffer.writeFloat(cc.impactForce)
        protocolBuffer.buffer.writeFloat(cc.minSplashDamagePercent)
        protocolBuffer.buffer.writeFloat(cc.radiusOfMaxSplashDamage)
        protocolBuffer.buffer.writeFloat(cc.splashDamageRadius)
    }
}
