/*
 * Created by the model base in initCodecs, it keeps the owning model, the protocol service and
 * Model.modelProtocolBuffer, which is read once at construction.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.mammoth

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class MammothUltimateModelServer(private var model: IModel) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

  private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
