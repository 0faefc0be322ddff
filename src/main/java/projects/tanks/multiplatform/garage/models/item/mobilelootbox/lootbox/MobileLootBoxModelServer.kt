/*
 * Sends the client's open request to the server. open wraps the current object's id and the fixed
 * open method id in a SpaceCommand backed by the shared model protocol buffer, then sends the
 * command through that object's space.
 */
package projects.tanks.multiplatform.garage.models.item.mobilelootbox.lootbox

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

/**
 * Сервер модели.
 * */
class MobileLootBoxModelServer (private val model: IModel) {

	/**
	 * Протокол.
	 */
	private val protocol: IProtocol by ServiceDelegate()

  /**
	 * Буфер для протокола.
   */
  private val protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

  /**
   * Идентификатор метода open.
  */  
  val _openId = createInt64(2011594024, -653885139)

    /**
     * Отправляет серверу метод open.
     */ 
   fun open() {
        // Calling open outside a model context throws instead of sending anything.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _openId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        // The buffer is flipped only after the command is built and is cleared after sending,
        // because every open call reuses the same Model.modelProtocolBuffer.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
