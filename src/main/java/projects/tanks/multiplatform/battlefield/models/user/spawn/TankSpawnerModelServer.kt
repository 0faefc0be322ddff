/*
 * Sends spawn commands from this client to the server for the object that is currently in model
 * context. Each method writes its arguments into the shared model buffer and wraps the buffer in a
 * SpaceCommand keyed by the current object's id and the method id. It then flips the buffer for
 * reading, hands the command to the space's command sender, and clears the buffer for the next
 * call. Only confirmSpawn carries a payload.
 */
package projects.tanks.multiplatform.battlefield.models.user.spawn

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TankSpawnerModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val _confirmSpawnId: Long = createInt64(1443484043, -561920205)
    val _readyToSpawnCommandId: Long = createInt64(2144265951, 599870378)
    val _setReadyToPlaceId: Long = createInt64(372821902, -499897363)

    /**
     * This buffer is shared through Model rather than owned here. Each method relies on its
     * encode, flip, send and clear steps not interleaving with other writers.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private val _confirmSpawn_incarnationIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Short::class, false))

    fun confirmSpawn(incarnationId: Short) {
        _confirmSpawn_incarnationIdCodec.encode(protocolBuffer, incarnationId)
        // Without a current object there is no id or space to address the command to, so the call
        // throws.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _confirmSpawnId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun readyToSpawnCommand() {
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _readyToSpawnCommandId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun setReadyToPlace() {
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _setReadyToPlaceId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
