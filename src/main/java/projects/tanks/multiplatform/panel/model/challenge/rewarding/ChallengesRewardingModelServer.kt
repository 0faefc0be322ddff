/*
 * Sends the requestTiersInfo call for the object that is currently in model context. It builds a
 * SpaceCommand from that object's id, the method id and the shared Model.modelProtocolBuffer. It
 * then flips the buffer for reading, passes the command to the object's space command sender and
 * finally clears the buffer.
 */
package projects.tanks.multiplatform.panel.model.challenge.rewarding

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

class ChallengesRewardingModelServer
 constructor( model: IModel) 
{
    private var model: IModel
    private var protocolBuffer: ProtocolBuffer
    private val protocol: IProtocol by ServiceDelegate<IProtocol>()
    val _requestTiersInfoId: Long = createInt64(1369735373, -1505616102)

    init {
        this.model = model
        this.protocolBuffer = Model.modelProtocolBuffer
    }

    fun requestTiersInfo() {
        // Calling this outside a model context throws instead of sending anything.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, this._requestTiersInfoId, protocolBuffer)
        val space: ISpace = Model.currentObject.space

        protocolBuffer.flip()
        
        space.commandSender.sendCommand(command)
        // Clearing after the send resets the shared buffer, so the next call does not start with
        // leftover contents.
        protocolBuffer.clear()
    }

}
