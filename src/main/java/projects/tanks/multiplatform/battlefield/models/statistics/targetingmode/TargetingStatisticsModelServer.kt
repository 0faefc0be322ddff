/*
 * Sends the switchTargetingMode call for a model to the server. The enum codec is fetched once in
 * init. Each call encodes the argument into the shared Model.modelProtocolBuffer. It then wraps
 * that buffer in a SpaceCommand addressed by the current object's id and the method id, and sends
 * it through the object's space.
 */
package projects.tanks.multiplatform.battlefield.models.statistics.targetingmode

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.types.createInt64

class TargetingStatisticsModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    public val _switchTargetingModeId: Long = createInt64(1681528153, 1866528975)

    private var model: IModel = model

    /**
     * Shared with the rest of the model system, so it must be empty again when each call returns.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private var _switchTargetingMode_targetingModeCodec: ICodec

    // Encodes the argument and sends the call to the current object's space.
    public fun switchTargetingMode(targetingMode: TargetingMode) {
        _switchTargetingMode_targetingModeCodec.encode(protocolBuffer, targetingMode)
        val modelObject = Model.currentObject
        // Calls are valid only while a model object is current; without one this throws.
        if (modelObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(modelObject.id, _switchTargetingModeId, protocolBuffer)
        val space = Model.currentObject.space
        // Flip readies the buffer for reading before sending. The clear after sending empties the
        // shared buffer for the next call.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    init {
        _switchTargetingMode_targetingModeCodec = protocol.getCodec(EnumCodecInfo(TargetingMode::class, false))
    }
}
