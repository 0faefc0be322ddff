/*
 * Sends one memory report to the server by encoding the call's arguments into the shared model
 * buffer and sending them as a command addressed to the current object. The caller must be inside
 * a model context with Model.currentObject set. The buffer then goes through write, flip, send and
 * clear in that order.
 */
package projects.tanks.multiplatform.battlefield.models.statistics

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

public open class MemoryStatisticsModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    /**
     * Method id stored in each SpaceCommand so the receiver can tell which method the payload
     * belongs to.
     */
    public val _collectId: Long = createInt64(1179706893, -899812627)

    private var model: IModel = model

    /**
     * The buffer is shared through Model, so each call must leave it cleared for the next sender.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    /**
     * The false flag in TypeCodecInfo asks for a non-nullable Boolean codec; the Int codec below
     * is requested the same way.
     */
    private var collectGpuEnabledCodec: ICodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))

    private var collectTotalMemoryKBCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))

    /**
     * Arguments are written as gpuEnabled, then totalMemoryKB, and the receiver must read them in
     * that order.
     */
    public fun collect(gpuEnabled: Boolean, totalMemoryKB: Int) {
        collectGpuEnabledCodec.encode(protocolBuffer, gpuEnabled)
        collectTotalMemoryKBCodec.encode(protocolBuffer, totalMemoryKB)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _collectId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        // Switches the buffer from writing to reading so the send sees the bytes that were just
        // encoded.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
