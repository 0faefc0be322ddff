/*
 * Outgoing proxy for the per-user model. At construction it captures the model and the shared
 * Model.modelProtocolBuffer, but it defines no method that sends anything.
 */
package projects.tanks.multiplatform.panel.model.challenge.rewarding

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ChallengesRewardingUserModelServer
 constructor( model: IModel) 
{
    private var model: IModel
    private var protocolBuffer: ProtocolBuffer
    private val protocol: IProtocol by ServiceDelegate<IProtocol>()

    init {
        this.model = model
        this.protocolBuffer = Model.modelProtocolBuffer
    }

}
