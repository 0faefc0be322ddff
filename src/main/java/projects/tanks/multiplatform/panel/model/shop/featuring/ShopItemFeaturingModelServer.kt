/*
 * Holds the owning model, the model protocol buffer taken from Model when it is built, and the
 * protocol service through a delegate. It defines no calls.
 */
package projects.tanks.multiplatform.panel.model.shop.featuring

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

public open class ShopItemFeaturingModelServer(
  private var model: IModel) {
  private var protocolBuffer: ProtocolBuffer = Model.Companion.getModelProtocolBuffer()

  private val protocol: IProtocol by ServiceDelegate<IProtocol>()
}
