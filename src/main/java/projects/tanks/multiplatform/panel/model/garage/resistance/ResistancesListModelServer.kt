/*
 * Sender object for the resistances list model. It keeps the model, the protocol service and the
 * shared Model.modelProtocolBuffer, and declares no send methods.
 */
package projects.tanks.multiplatform.panel.model.garage.resistance

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

class ResistancesListModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var protocolBuffer = Model.modelProtocolBuffer
}
