/*
 * Reads and writes a BattlefieldCC as a fixed sequence of seventeen values with no field tags or
 * lengths. The order is by property name, with uppercase letters sorting before lowercase, which
 * is why battleId comes before battlefieldSounds. decode and encode must walk the properties in
 * that same order. init fetches one codec per typed property from the protocol. Four numeric
 * properties skip those codecs and go straight to the underlying buffer. Calling decode or encode
 * before init throws, because every codec field is lateinit.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.BattlefieldCC
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.types.BattlefieldSounds
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import projects.tanks.multiplatform.battleservice.Range

class CodecBattlefieldCC : ICodec {

    private lateinit var codec_active: ICodec
    private lateinit var codec_battleId: ICodec
    private lateinit var codec_battlefieldSounds: ICodec
    private lateinit var codec_map: ICodec
    private lateinit var codec_mineExplosionLighting: ICodec
    private lateinit var codec_proBattle: ICodec
    private lateinit var codec_range: ICodec
    private lateinit var codec_reArmorEnabled: ICodec
    private lateinit var codec_showAddressLink: ICodec
    private lateinit var codec_spectator: ICodec
    private lateinit var codec_withoutBonuses: ICodec
    private lateinit var codec_withoutDrones: ICodec
    private lateinit var codec_withoutSupplies: ICodec

    /**
     * Every lookup passes false as the last TypeCodecInfo argument. The Boolean type is requested
     * once per Boolean property, eight times, so each property keeps its own codec field.
     */
    override fun init(protocol: IProtocol) {
        codec_active = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_battleId = protocol.getCodec(TypeCodecInfo(Long::class, false))
        codec_battlefieldSounds = protocol.getCodec(TypeCodecInfo(BattlefieldSounds::class, false))
        // map is typed as IGameObject, so its wire form is whatever the protocol's IGameObject
        // codec produces.
        codec_map = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        codec_mineExplosionLighting = protocol.getCodec(TypeCodecInfo(LightingSFXEntity::class, false))
        codec_proBattle = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_range = protocol.getCodec(TypeCodecInfo(Range::class, false))
        codec_reArmorEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_showAddressLink = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_spectator = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_withoutBonuses = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_withoutDrones = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_withoutSupplies = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattlefieldCC()

        cc.active = codec_active.decode(protocolBuffer) as Boolean
        cc.battleId = codec_battleId.decode(protocolBuffer) as Long
        cc.battlefieldSounds = codec_battlefieldSounds.decode(protocolBuffer) as BattlefieldSounds
        // colorTransformMultiplier and idleKickPeriodMsec are read directly from the buffer as a
        // float and an int. Name order places them between battlefieldSounds and map, and moving
        // either read shifts every later field.
        cc.colorTransformMultiplier = protocolBuffer.buffer.readFloat()
        cc.idleKickPeriodMsec = protocolBuffer.buffer.readInt()
        cc.map = codec_map.decode(protocolBuffer) as IGameObject
        cc.mineExplosionLighting = codec_mineExplosionLighting.decode(protocolBuffer) as LightingSFXEntity
        cc.proBattle = codec_proBattle.decode(protocolBuffer) as Boolean
        cc.range = codec_range.decode(protocolBuffer) as Range
        cc.reArmorEnabled = codec_reArmorEnabled.decode(protocolBuffer) as Boolean
        // respawnDuration and shadowMapCorrectionFactor are also read raw. encode writes them at
        // the same position, right after reArmorEnabled.
        cc.respawnDuration = protocolBuffer.buffer.readInt()
        cc.shadowMapCorrectionFactor = protocolBuffer.buffer.readFloat()
        cc.showAddressLink = codec_showAddressLink.decode(protocolBuffer) as Boolean
        cc.spectator = codec_spectator.decode(protocolBuffer) as Boolean
        cc.withoutBonuses = codec_withoutBonuses.decode(protocolBuffer) as Boolean
        cc.withoutDrones = codec_withoutDrones.decode(protocolBuffer) as Boolean
        cc.withoutSupplies = codec_withoutSupplies.decode(protocolBuffer) as Boolean

        // Nothing is validated after decoding, so a BattlefieldCC with any combination of flags is
        // returned exactly as read.
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // encode writes no presence marker, so a null object cannot be represented. The message
        // points to the optional annotation instead.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // An object of another class fails here with ClassCastException before anything is written
        // to the buffer.
        val cc = obj as BattlefieldCC

        codec_active.encode(protocolBuffer, cc.active)
        codec_battleId.encode(protocolBuffer, cc.battleId)
        codec_battlefieldSounds.encode(protocolBuffer, cc.battlefieldSounds)
        // These mirror the raw reads in decode. writeFloat and writeInt must keep the same types
        // and positions as readFloat and readInt, or the reader falls out of step.
        protocolBuffer.buffer.writeFloat(cc.colorTransformMultiplier)
        protocolBuffer.buffer.writeInt(cc.idleKickPeriodMsec)
        codec_map.encode(protocolBuffer, cc.map)
        codec_mineExplosionLighting.encode(protocolBuffer, cc.mineExplosionLighting)
        codec_proBattle.encode(protocolBuffer, cc.proBattle)
        codec_range.encode(protocolBuffer, cc.range)
        codec_reArmorEnabled.encode(protocolBuffer, cc.reArmorEnabled)
        protocolBuffer.buffer.writeInt(cc.respawnDuration)
        protocolBuffer.buffer.writeFloat(cc.shadowMapCorrectionFactor)
        codec_showAddressLink.encode(protocolBuffer, cc.showAddressLink)
        codec_spectator.encode(protocolBuffer, cc.spectator)
        codec_withoutBonuses.encode(protocolBuffer, cc.withoutBonuses)
        codec_withoutDrones.encode(protocolBuffer, cc.withoutDrones)
        codec_withoutSupplies.encode(protocolBuffer, cc.withoutSupplies)
    }
}
