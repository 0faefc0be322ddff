/*
 * Holds the model and the shared model buffer for server calls, but defines no calls for this
 * model.
 */
package projects.tanks.multiplatform.panel.model.starsevent

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

open class UserParticipationInStarsEventModelServer(
  private var model : IModel
) {
  private val protocol : IProtocol by ServiceDelegate()

  

  private var protocolBuffer = Model.modelProtocolBuffer
  

  
}
