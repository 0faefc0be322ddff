/*
 * Serializes a GrenadeCC as a fixed sequence of fields sorted by property name. Floats and ints go
 * straight to the underlying buffer, while the four Boolean flags and the trigger list go through
 * codecs that init resolves from the protocol. No field tags are written, so the reader depends
 * only on position, and decode and encode must always change together. init must be called before
 * either method because the codec fields are lateinit.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.grenade

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.grenade.GrenadeCC
import projects.tanks.multiplatform.battlefield.models.grenade.GrenadeTrigger

class CodecGrenadeCC : ICodec {
	/**
	 * Each Boolean codec is resolved separately in init, even though all four use the same Boolean
	 * type info.
	 */
	lateinit var codec_canAimGrenade: ICodec
	
	lateinit var codec_canDispel: ICodec
	
	lateinit var codec_needRespawn: ICodec
	
	lateinit var codec_supplyIsAvailable: ICodec
	
	lateinit var codec_triggers: ICodec
	
	override fun init(protocol: IProtocol) {
		codec_canAimGrenade = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
		codec_canDispel = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
		codec_needRespawn = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
		codec_supplyIsAvailable = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
		// The list codec wraps an enum codec for GrenadeTrigger, so each element is decoded as a
		// GrenadeTrigger value.
		codec_triggers = protocol.getCodec(ListCodecInfo(EnumCodecInfo(GrenadeTrigger::class, false), false))
	}
	
	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val cc = GrenadeCC()
		// Numeric fields skip codecs and read the buffer directly. Direct reads and codec calls
		// share one ProtocolBuffer position, so each read starts where the previous field ended.
		cc.angleDeg = protocolBuffer.buffer.readFloat()
		cc.canAimGrenade = codec_canAimGrenade.decode(protocolBuffer) as Boolean
		cc.canDispel = codec_canDispel.decode(protocolBuffer) as Boolean
		cc.explosionDecalSize = protocolBuffer.buffer.readFloat()
		cc.explosionEffectSize = protocolBuffer.buffer.readFloat()
		cc.fullChargingTimeMs = protocolBuffer.buffer.readInt()
		cc.gravityFactor = protocolBuffer.buffer.readFloat()
		cc.maxRicochetSpeedScale = protocolBuffer.buffer.readFloat()
		cc.maxRicochets = protocolBuffer.buffer.readInt()
		cc.maxSpeed = protocolBuffer.buffer.readFloat()
		cc.maxTimeMs = protocolBuffer.buffer.readInt()
		cc.minRicochetSpeedScale = protocolBuffer.buffer.readFloat()
		cc.minSpeed = protocolBuffer.buffer.readFloat()
		cc.movementSpeedScale = protocolBuffer.buffer.readFloat()
		cc.needRespawn = codec_needRespawn.decode(protocolBuffer) as Boolean
		cc.radius = protocolBuffer.buffer.readFloat()
		cc.reloadTimeMs = protocolBuffer.buffer.readInt()
		cc.remainReloadingTimeMs = protocolBuffer.buffer.readInt()
		cc.rising = protocolBuffer.buffer.readFloat()
		cc.rotationAngleSpeed = protocolBuffer.buffer.readFloat()
		cc.rotationInterpolationFactor = protocolBuffer.buffer.readFloat()
		cc.shootingColliderScale = protocolBuffer.buffer.readFloat()
		cc.stopSpeed = protocolBuffer.buffer.readFloat()
		cc.supplyIsAvailable = codec_supplyIsAvailable.decode(protocolBuffer) as Boolean
		// This cast is unchecked, so element types are not verified here. A wrong element type
		// would fail only later, when an entry is used.
		cc.triggers = codec_triggers.decode(protocolBuffer) as List<GrenadeTrigger>
		return cc
	}
	
	override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
		// A null GrenadeCC is refused outright, because this format writes no marker that could
		// signal absence.
		if (obj == null) {
			throw Exception("Object is null. Use @ProtocolOptional annotation.")
		}
		val cc = obj as GrenadeCC
		// The write order must match decode exactly. Swapping radius and reloadTimeMs, for
		// example, would raise no error at encode time, but the reader would take radius's bits as
		// reloadTimeMs.
		protocolBuffer.buffer.writeFloat(cc.angleDeg)
		codec_canAimGrenade.encode(protocolBuffer, cc.canAimGrenade)
		codec_canDispel.encode(protocolBuffer, cc.canDispel)
		protocolBuffer.buffer.writeFloat(cc.explosionDecalSize)
		protocolBuffer.buffer.writeFloat(cc.explosionEffectSize)
		protocolBuffer.buffer.writeInt(cc.fullChargingTimeMs)
		protocolBuffer.buffer.writeFloat(cc.gravityFactor)
		protocolBuffer.buffer.writeFloat(cc.maxRicochetSpeedScale)
		protocolBuffer.buffer.writeInt(cc.maxRicochets)
		protocolBuffer.buffer.writeFloat(cc.maxSpeed)
		protocolBuffer.buffer.writeInt(cc.maxTimeMs)
		protocolBuffer.buffer.writeFloat(cc.minRicochetSpeedScale)
		protocolBuffer.buffer.writeFloat(cc.minSpeed)
		protocolBuffer.buffer.writeFloat(cc.movementSpeedScale)
		codec_needRespawn.encode(protocolBuffer, cc.needRespawn)
		protocolBuffer.buffer.writeFloat(cc.radius)
		protocolBuffer.buffer.writeInt(cc.reloadTimeMs)
		protocolBuffer.buffer.writeInt(cc.remainReloadingTimeMs)
		protocolBuffer.buffer.writeFloat(cc.rising)
		protocolBuffer.buffer.writeFloat(cc.rotationAngleSpeed)
		protocolBuffer.buffer.writeFloat(cc.rotationInterpolationFactor)
		protocolBuffer.buffer.writeFloat(cc.shootingColliderScale)
		protocolBuffer.buffer.writeFloat(cc.stopSpeed)
		codec_supplyIsAvailable.encode(protocolBuffer, cc.supplyIsAvailable)
		// The trigger list is written last, so any variable-length data comes after all the
		// fixed-size fields.
		codec_triggers.encode(protocolBuffer, cc.triggers)
	}
}
