/*
 * Keeps the model and the shared protocol buffer but defines no outgoing calls, so the
 * resistance-module model sends nothing to the server.
 */
package projects.tanks.multiplatform.garage.models.item.resistance

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class ResistanceModuleModelServer(model:IModel) {
    private var model:IModel
    private val protocol: IProtocol  by ServiceDelegate(IProtocol::class, null)
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    init {
        this.model = model
    }

}
