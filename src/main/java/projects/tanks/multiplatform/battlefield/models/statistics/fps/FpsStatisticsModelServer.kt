/*
 * Sends one frame-rate report to the server. Three Int arguments are encoded into the shared model
 * buffer and wrapped in a SpaceCommand that carries the current object's id and this method's id.
 * The command goes out through that object's space. A model context is required, and the buffer is
 * flipped before sending and cleared afterwards.
 */
package projects.tanks.multiplatform.battlefield.models.statistics.fps

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public open class FpsStatisticsModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    public val _collectStatisticsId: Long = createInt64(1340801043, -1420381609)

    private var model: IModel = model

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    /**
     * The three codecs are all non-nullable Int codecs, one for each argument position.
     */
    private var collectStatisticsNumTicksCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))

    private var collectStatisticsDurationCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))

    private var collectStatisticsSettingsCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))

    /**
     * Writes three ints in the order numTicks, duration, settings. For example, arguments 600,
     * 10000 and 3 go out in that order, and the receiver decodes them positionally.
     */
    public fun collectStatistics(numTicks: Int, duration: Int, settings: Int) {
        collectStatisticsNumTicksCodec.encode(protocolBuffer, numTicks)
        collectStatisticsDurationCodec.encode(protocolBuffer, duration)
        collectStatisticsSettingsCodec.encode(protocolBuffer, settings)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _collectStatisticsId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        // Flipping makes the encoded ints readable before the command is sent.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        // Clearing resets the shared buffer for the next model call.
        protocolBuffer.clear()
    }
}
