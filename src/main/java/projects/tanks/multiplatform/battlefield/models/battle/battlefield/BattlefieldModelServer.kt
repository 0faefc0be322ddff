/*
 * Sends battlefield model calls as space commands. Each send method encodes its arguments into the
 * shared Model.modelProtocolBuffer with codecs fetched once in the constructor. It then wraps the
 * buffer in a SpaceCommand that carries the current object's id and a fixed command id, and sends
 * it through that object's space. Every method writes to the same buffer, so calls must not
 * overlap, and each must run while Model.currentObject is set.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.battlefield.models.battle.battlefield.fps.FpsStatisticType

class BattlefieldModelServer {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    /**
     * Each id is a 64-bit value built by createInt64 from two Int parts and marks which call a
     * SpaceCommand carries; the first, second and fourth ids share the same first part.
     */
    val deltasCommandId = createInt64(312624829, 1518890877)
    val typeCommandId = createInt64(312624829, 1518890663)
    val sendTimeStatisticsCommandId = createInt64(1789749753, 1049490765)
    val noPayloadCommandId = createInt64(312624829, 1518890261)

    private var model: IModel
    private val protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private val deltasCodec: ICodec
    private val typeCodec: ICodec
    private val sendTimeStatisticsStatisticTypeCodec: ICodec
    private val sendTimeStatisticsAverageFPSCodec: ICodec


    constructor(model: IModel) {
        this.model = model

        // The codecs are looked up once here and reused on every send; the deltas codec writes a
        // list of Int, which matches the argument of sendDeltas.
        deltasCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Int::class, false), false))
        typeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
        sendTimeStatisticsStatisticTypeCodec = protocol.getCodec(EnumCodecInfo(FpsStatisticType::class, false))
        sendTimeStatisticsAverageFPSCodec = protocol.getCodec(TypeCodecInfo(Float::class, false))
    }

    fun sendDeltas(deltas: List<Int>) {
        deltasCodec.encode(protocolBuffer, deltas)

        // Throws when called outside a model context, because the command needs the current
        // object's id and space.
        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")
        val command = SpaceCommand(currentObject.id, deltasCommandId, protocolBuffer)
        val space = currentObject.space

        // The buffer is flipped before sending so the written payload is read out, then cleared so
        // the next call starts with an empty buffer.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun sendType(type: Int) {
        typeCodec.encode(protocolBuffer, type)

        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")
        val command = SpaceCommand(currentObject.id, typeCommandId, protocolBuffer)
        val space = currentObject.space

        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun sendTimeStatisticsCommand(statisticType: FpsStatisticType, averageFPS: Float) {

        // The statistic type is written before the FPS value, so the reader must decode them in
        // this order.
        sendTimeStatisticsStatisticTypeCodec.encode(protocolBuffer, statisticType)
        sendTimeStatisticsAverageFPSCodec.encode(protocolBuffer, averageFPS)

        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")
        val command = SpaceCommand(currentObject.id, sendTimeStatisticsCommandId, protocolBuffer)
        val space = currentObject.space

        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun sendNoPayloadCommand() {

        // Nothing is encoded here, so only the command id tells this call apart from the others.
        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")
        val command = SpaceCommand(currentObject.id, noPayloadCommandId, protocolBuffer)
        val space = currentObject.space

        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

}
