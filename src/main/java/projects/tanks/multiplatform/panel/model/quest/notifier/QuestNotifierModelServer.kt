/*
 * Sends four "viewed" notifications from client to server as space commands. Each method needs a
 * current object in Model.currentObject. It builds a SpaceCommand addressed to that object's id
 * with its own method id and sends it through that object's space command sender. All four methods
 * share Model.modelProtocolBuffer: each flips it before sending and clears it afterwards.
 */
package projects.tanks.multiplatform.panel.model.quest.notifier

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class QuestNotifierModelServer(private var model: IModel) {          
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    /**
     * Method ids for the four outgoing calls, one passed to SpaceCommand by each method.
     */
    val _completedDailyQuestViewedId: Long = createInt64(1139564146, -1776311807)
    val _completedWeeklyQuestViewedId: Long = createInt64(316469638, 107701299)
    val _newDailyQuestViewedId: Long = createInt64(1598751087, -1100513428)
    val _newWeeklyQuestViewedId: Long = createInt64(1033423649, -632788030)
    /**
     * Captured once at construction from Model's shared buffer, so every instance and call uses
     * the same buffer.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    fun completedDailyQuestViewed() {
        // Throws when no object is current, so these methods only work while a model object is in
        // context.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }

    val command = SpaceCommand(Model.currentObject.id, _completedDailyQuestViewedId, protocolBuffer)

    val space = Model.currentObject.space
    // Flipped after the command is built and before sending. The clear after sending leaves the
    // shared buffer reset for the next call.
    protocolBuffer.flip()

    space.commandSender.sendCommand(command)
    protocolBuffer.clear()

  }
    
    
    /**
     * Same steps as completedDailyQuestViewed, differing only in the method id sent.
     */
    fun completedWeeklyQuestViewed() {
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }

    val command = SpaceCommand(Model.currentObject.id, _completedWeeklyQuestViewedId, protocolBuffer)

    val space = Model.currentObject.space
    protocolBuffer.flip()

    space.commandSender.sendCommand(command)
    protocolBuffer.clear()

  }
    
    
    /**
     * Same steps as completedDailyQuestViewed, using the new-daily method id.
     */
    fun newDailyQuestViewed() {
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }

    val command = SpaceCommand(Model.currentObject.id, _newDailyQuestViewedId, protocolBuffer)

    val space = Model.currentObject.space
    protocolBuffer.flip()

    space.commandSender.sendCommand(command)
    protocolBuffer.clear()

  }
    
    
    /**
     * Same steps as completedDailyQuestViewed, using the new-weekly method id.
     */
    fun newWeeklyQuestViewed() {
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }

    val command = SpaceCommand(Model.currentObject.id, _newWeeklyQuestViewedId, protocolBuffer)

    val space = Model.currentObject.space
    protocolBuffer.flip()

    space.commandSender.sendCommand(command)
    protocolBuffer.clear()

  }
    }
