package projects.tanks.multiplatform.garage.models.item.mobilelootbox.deliverylootbox

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

/**
 * Сервер модели.
 * */
class MobileLootBoxDeliveryModelServer (private val model: IModel) {

	/**
	 * Протокол.
	 */
	private val protocol: IProtocol by ServiceDelegate()

  /**
	 * Буфер для протокола.
   */
  private val protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
