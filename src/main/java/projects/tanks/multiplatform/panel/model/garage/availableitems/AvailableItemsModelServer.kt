/*
 * Sends the select call to the server. select writes the item into the shared
 * Model.modelProtocolBuffer and wraps it in a SpaceCommand for the current object and the select
 * method id. It then sends the command through that object's space. The item codec is fetched
 * once, in the constructor.
 */
package projects.tanks.multiplatform.panel.model.garage.availableitems

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class AvailableItemsModelServer {
  private var model: IModel
  private var protocolBuffer: ProtocolBuffer
	private val _selectId: Long = createInt64(2101473515, 314990618)
	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	private lateinit var _select_itemCodec: ICodec

  constructor(model: IModel) {
    this.model = model
    protocolBuffer = Model.modelProtocolBuffer
    this._select_itemCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
  }

  /**
   * Returns the method id that select puts into its command.
   */
  fun get_selectId(): Long {
    return _selectId
  }

  fun select(item: IGameObject) {
    _select_itemCodec.encode(protocolBuffer, item)
    // select must run while Model.currentObject is set, otherwise it throws.
    if (Model.currentObject == null) throw Exception("Execute method without model context.")
  	val sc: SpaceCommand = SpaceCommand(Model.currentObject.id, _selectId, protocolBuffer)
    // switch the buffer to reading before it is sent
    protocolBuffer.flip()
  	Model.currentObject.space.commandSender.sendCommand(sc)
    // Empties the shared buffer after sending so the next call writes from the start.
    protocolBuffer.clear()
  }
}
