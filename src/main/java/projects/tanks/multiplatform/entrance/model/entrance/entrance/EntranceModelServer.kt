/*
 * Outgoing-call holder for the entrance model; it keeps the protocol service and the shared model
 * buffer but declares no calls.
 */
package projects.tanks.multiplatform.entrance.model.entrance.entrance

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

class EntranceModelServer(private var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate<IProtocol>(null)

    private var protocolBuffer = Model.modelProtocolBuffer

}
