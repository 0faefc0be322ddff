/*
 * Serializes a TankCC as seven fields in a fixed order. Raw buffer calls handle health as a short
 * and the two correction values as ints. Sub-codecs handle the local flag, logic state, tank state
 * and team. init must fill those four lateinit sub-codecs before any decode or encode. tankState
 * is requested with the flag true and cast to TankState?, so it may be null, while the other
 * sub-codec results are cast to non-null types and a null from them fails the cast.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.user.tank

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.user.tank.TankCC
import projects.tanks.multiplatform.battlefield.models.user.tank.TankLogicState
import projects.tanks.multiplatform.battlefield.types.TankState
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class CodecTankCC : ICodec {

    private lateinit var codec_local: ICodec
    private lateinit var codec_logicState: ICodec
    private lateinit var codec_tankState: ICodec
    private lateinit var codec_team: ICodec

    override fun init(protocol: IProtocol) {
        codec_local = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_logicState = protocol.getCodec(EnumCodecInfo(TankLogicState::class, false))
        codec_tankState = protocol.getCodec(TypeCodecInfo(TankState::class, true))
        codec_team = protocol.getCodec(EnumCodecInfo(BattleTeam::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TankCC()

        // The order on the wire is health, local, logicState, distance border, timeout, tankState,
        // team, and encode must follow it exactly or every later field shifts.
        cc.health = protocolBuffer.buffer.readShort()
        cc.local = codec_local.decode(protocolBuffer) as Boolean
        cc.logicState = codec_logicState.decode(protocolBuffer) as TankLogicState
        cc.movementDistanceBorderUntilTankCorrection = protocolBuffer.buffer.readInt()
        cc.movementTimeoutUntilTankCorrection = protocolBuffer.buffer.readInt()
        // This is the only nullable field, so a missing tank state decodes to null instead of
        // failing.
        cc.tankState = codec_tankState.decode(protocolBuffer) as TankState?
        cc.team = codec_team.decode(protocolBuffer) as BattleTeam

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TankCC

        protocolBuffer.buffer.writeShort(cc.health)
        codec_local.encode(protocolBuffer, cc.local)
        codec_logicState.encode(protocolBuffer, cc.logicState)
        protocolBuffer.buffer.writeInt(cc.movementDistanceBorderUntilTankCorrection)
        protocolBuffer.buffer.writeInt(cc.movementTimeoutUntilTankCorrection)
        codec_tankState.encode(protocolBuffer, cc.tankState)
        codec_team.encode(protocolBuffer, cc.team)
    }
}
