/*
 * Holds the model and the shared model protocol buffer for the accepted-friends model. It defines
 * no outgoing methods, so nothing is sent through it.
 */
package projects.tanks.multiplatform.users.model.friends.accepted

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class FriendsAcceptedModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    private var model: IModel
    private var protocolBuffer: ProtocolBuffer


    init {
        this.model = model
        protocolBuffer = Model.modelProtocolBuffer

    }
}
