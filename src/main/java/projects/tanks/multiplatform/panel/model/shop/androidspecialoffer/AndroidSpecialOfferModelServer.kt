/*
 * Holds the model and the shared protocol buffer for outgoing calls, but defines no methods, so it
 * never sends anything.
 */
package projects.tanks.multiplatform.panel.model.shop.androidspecialoffer

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class AndroidSpecialOfferModelServer(private var model: IModel) {

  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
