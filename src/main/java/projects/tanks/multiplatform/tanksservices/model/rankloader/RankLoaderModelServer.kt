/*
 * Server-side handle for the rank loader model; it keeps the model and Model's shared protocol
 * buffer but sends nothing.
 */
package projects.tanks.multiplatform.tanksservices.model.rankloader

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

class RankLoaderModelServer(
model: IModel) {
  private val protocol: IProtocol by ServiceDelegate()
  private var model: IModel
  private var protocolBuffer = Model.modelProtocolBuffer
  init {
    this.model = model;
  }
}
