/*
 * Server-call holder for the incoming-friends model; it defines no outgoing methods and only holds
 * the protocol service and the shared buffer.
 */
package projects.tanks.multiplatform.users.model.friends.incoming

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

open class FriendsIncomingModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    

    private var protocolBuffer = Model.modelProtocolBuffer

}
