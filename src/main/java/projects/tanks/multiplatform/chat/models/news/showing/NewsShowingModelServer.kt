/*
 * Outgoing side of the news model: holds the model and a buffer from Model.modelProtocolBuffer but
 * declares no methods that send anything.
 */
package projects.tanks.multiplatform.chat.models.news.showing

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class NewsShowingModelServer( private var model: IModel ) {

   private val protocol: IProtocol by ServiceDelegate()

   private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
