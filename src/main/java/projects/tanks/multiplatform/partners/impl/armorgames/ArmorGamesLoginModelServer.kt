/*
 * Holds the owning model and the shared Model protocol buffer used for outgoing calls, but
 * declares no methods that send them.
 */
package projects.tanks.multiplatform.partners.impl.armorgames

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ArmorGamesLoginModelServer(
    private var model: IModel

) {
    private val protocol : IProtocol by ServiceDelegate()
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
