/*
 * Holds the model, the protocol service and the shared Model.modelProtocolBuffer but defines no
 * outgoing calls, so this model only receives events.
 */
package projects.tanks.multiplatform.clans.clan.accepted

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class ClanAcceptedModelServer(model : IModel) {

    private var model : IModel = model
    private val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)
    private var protocolBuffer : ProtocolBuffer = Model.modelProtocolBuffer

}
