/*
 * Holds the owning model and the shared model buffer but defines no outgoing methods, so this
 * proxy sends nothing.
 */
package projects.tanks.multiplatform.partners.impl.steam

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class SteamLoginModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var model: IModel = model

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
