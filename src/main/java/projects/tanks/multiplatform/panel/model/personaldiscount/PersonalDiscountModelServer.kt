/*
 * Sends the selected item to the server. select encodes the item into the buffer and wraps it in a
 * SpaceCommand with the current object's id and _selectId. It then sends the command through that
 * object's space, so it must run while Model.currentObject is set.
 */
package projects.tanks.multiplatform.panel.model.personaldiscount

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class PersonalDiscountModelServer(
        private var model: IModel
        ) {
    private val protocol by ServiceDelegate(IProtocol::class)
    val _selectId: Long = createInt64(462102347, 968889621)
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    /**
     * Kotlin initializes this after protocol because of declaration order, so the delegate can
     * already resolve the codec here.
     */
    private var _select_lightItemCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    /**
     * Отправляет на сервер выбранный предмет.
     *
     * @param lightItem выбранный предмет
     */
    fun select(lightItem: IGameObject) {
        _select_lightItemCodec.encode(protocolBuffer, lightItem)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _selectId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        // flip runs after encoding and before sending, and clear runs after sending, so the next
        // select starts on a cleared buffer.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

}
