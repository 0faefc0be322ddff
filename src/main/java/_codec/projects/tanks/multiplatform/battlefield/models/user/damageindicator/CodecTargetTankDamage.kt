/*
 * Serializes one damage event against a target tank as a float amount, then the indicator type,
 * then the target game object. The last two go through sub-codecs fetched from the protocol in
 * init. init must therefore run before decode or encode, or the lateinit fields throw on first
 * access. Read order and write order must match field by field.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.user.damageindicator

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.battlefield.models.user.damageindicator.DamageIndicatorType
import projects.tanks.multiplatform.battlefield.models.user.damageindicator.TargetTankDamage

class CodecTargetTankDamage : ICodec {

    private lateinit var codec_damageIndicatorType: ICodec
    private lateinit var codec_target: ICodec

    override fun init(protocol: IProtocol) {
        // Both lookups pass false as the second argument, whereas CodecTankDeviceCC passes true
        // for its nullable Long. The casts in decode likewise expect non-null results.
        codec_damageIndicatorType = protocol.getCodec(EnumCodecInfo(DamageIndicatorType::class, false))
        codec_target = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val obj = TargetTankDamage()
        obj.damageAmount = protocolBuffer.buffer.readFloat()
        obj.damageIndicatorType = codec_damageIndicatorType.decode(protocolBuffer) as DamageIndicatorType
        obj.target = codec_target.decode(protocolBuffer) as IGameObject
        return obj
    }

    override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        if (`object` == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val obj = `object` as TargetTankDamage
        protocolBuffer.buffer.writeFloat(obj.damageAmount)
        codec_damageIndicatorType.encode(protocolBuffer, obj.damageIndicatorType)
        codec_target.encode(protocolBuffer, obj.target)
    }
}
