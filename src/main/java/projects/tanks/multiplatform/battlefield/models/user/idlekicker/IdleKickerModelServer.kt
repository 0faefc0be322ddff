/*
 * Sends two argument-less commands, kick-from-battle and update-timer, for Model.currentObject.
 * Each method builds a SpaceCommand over the shared buffer without writing anything to it, then
 * flips, sends and clears the buffer.
 */
package projects.tanks.multiplatform.battlefield.models.user.idlekicker

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class IdleKickerModelServer(var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val _kickFromBattleId: Long = 7656275571080856221L
    val _updateTimerId: Long = 4707787740257048935L
    /**
     * Nothing is written before flip, so the payload is empty only if the previous user of this
     * shared buffer cleared it.
     */
    var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    fun kickFromBattle() {
        val command = SpaceCommand(Model.currentObject.id, _kickFromBattleId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * This follows the same sequence as kickFromBattle, differing only in the method id.
     */
    fun updateTimer() {
        val command = SpaceCommand(Model.currentObject.id, _updateTimerId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
