/*
 * Server-side counterpart created by MapBonusLightModelBase, holding the owning model and a
 * protocol buffer.
 */
package projects.tanks.multiplatform.battlefield.models.mapbonuslight

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

public class MapBonusLightModelServer(model: IModel) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  private var model: IModel

  private var protocolBuffer: ProtocolBuffer

  init {
    this.model = model
    // Takes the buffer kept on Model's companion instead of allocating its own.
    this.protocolBuffer = Model.modelProtocolBuffer
  }
}
