/*
 * Keeps the protocol service, its owning model and the shared model protocol buffer for the stars
 * event reward model, but defines no server calls that use them.
 */
package projects.tanks.multiplatform.panel.model.starsevent.reward

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class StarsEventUserRewardModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    private var model: IModel = model

    private var protocolBuffer: ProtocolBuffer = Model.Companion.modelProtocolBuffer
}
