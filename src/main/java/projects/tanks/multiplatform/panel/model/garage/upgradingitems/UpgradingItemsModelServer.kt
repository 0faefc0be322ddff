/*
 * Encodes outgoing itemUpgraded and select calls, each carrying one game object, and sends them as
 * space commands for the current model object. Each method writes its argument into the shared
 * Model.modelProtocolBuffer and requires Model.currentObject. It then builds a SpaceCommand from
 * the object id and its method id, flips the buffer for reading, sends it and clears it. Calls
 * must happen while a model context sets Model.currentObject.
 */
package projects.tanks.multiplatform.panel.model.garage.upgradingitems

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

/**
* Encodes this model's method calls and sends them to the server.
*/
class UpgradingItemsModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    /**
     * Method ids that the server uses to tell the two calls apart.
     */
    val _itemUpgradedId = createInt64(315970156, 1555456153)
    val _selectId = createInt64(1964417151, -1180852710)

    fun itemUpgraded(lightItem: IGameObject) {
        _itemUpgraded_lightItemCodec.encode(protocolBuffer, lightItem)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        // The command refers to the shared buffer rather than a copy, so the buffer must be
        // flipped before it is sent.
        val command = SpaceCommand(Model.currentObject.id, _itemUpgradedId, protocolBuffer)
        val space = Model.currentObject.space
        // Flipping switches the buffer from writing to reading, so the sender reads exactly the
        // bytes just encoded.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        // Clearing resets the shared buffer so the next call starts empty.
        protocolBuffer.clear()
    }

    /**
     * Same sequence as itemUpgraded, sent under _selectId.
     */
    fun select(lightItem: IGameObject) {
        _select_lightItemCodec.encode(protocolBuffer, lightItem)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _selectId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
    /**
     * These initializers run at construction, after the protocol delegate above, even though they
     * are declared after the methods.
     */
    private var _itemUpgraded_lightItemCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    private var _select_lightItemCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    private var protocolBuffer = Model.modelProtocolBuffer
}
