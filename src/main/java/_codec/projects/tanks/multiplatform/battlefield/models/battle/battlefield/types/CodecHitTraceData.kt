/*
 * Serializes HitTraceData as seven floats and two strings, in alphabetical order of property name.
 * Floats go straight to the underlying buffer, and the two names go through String codecs
 * requested from the protocol. The encode and decode sequences mirror each other exactly, so
 * adding or reordering a property means changing both at the same position; a mismatch shifts
 * every later read. init has to run first to fill the lateinit codec fields.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.types.HitTraceData

class CodecHitTraceData : ICodec {
        lateinit private var codec_killerTurretName: ICodec
        
        lateinit private var codec_targetHullName: ICodec
        
        override fun init(protocol: IProtocol) {
                this.codec_killerTurretName = protocol.getCodec(TypeCodecInfo(String::class, false))
        this.codec_targetHullName = protocol.getCodec(TypeCodecInfo(String::class, false))
        }
        
        override fun decode(protocolBuffer: ProtocolBuffer): Any {
                    val res: HitTraceData = HitTraceData()
                    // Floats are read directly from the buffer with no codec. The killerTurretName
                    // string sits between hullResistDamage and origDamage, so this read order is
                    // fixed.
                    res.armorPreEffectDamage = protocolBuffer.buffer.readFloat()
        res.colorResistDamage = protocolBuffer.buffer.readFloat()
        res.hullResistDamage = protocolBuffer.buffer.readFloat()
        res.killerTurretName = codec_killerTurretName.decode(protocolBuffer) as String
        res.origDamage = protocolBuffer.buffer.readFloat()
        res.postHealth = protocolBuffer.buffer.readFloat()
        res.targetHealth = protocolBuffer.buffer.readFloat()
        res.targetHullName = codec_targetHullName.decode(protocolBuffer) as String
        res.weaponEffectsDamage = protocolBuffer.buffer.readFloat()
            return res
        }
    
        override fun encode(protocolBuffer: ProtocolBuffer, optionalObject: Any?) {
            // A null object throws instead of writing an empty record.
            if(optionalObject == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
                val obj = optionalObject as HitTraceData
            protocolBuffer.buffer.writeFloat(obj.armorPreEffectDamage)
    protocolBuffer.buffer.writeFloat(obj.colorResistDamage)
    protocolBuffer.buffer.writeFloat(obj.hullResistDamage)
            codec_killerTurretName.encode(protocolBuffer, obj.killerTurretName)
            protocolBuffer.buffer.writeFloat(obj.origDamage)
    protocolBuffer.buffer.writeFloat(obj.postHealth)
    protocolBuffer.buffer.writeFloat(obj.targetHealth)
            codec_targetHullName.encode(protocolBuffer, obj.targetHullName)
            protocolBuffer.buffer.writeFloat(obj.weaponEffectsDamage)
        }
    
}
