/*
 * Keeps the model, the protocol service and the model protocol buffer for outgoing team light
 * calls, though none is declared.
 */
package projects.tanks.multiplatform.battlefield.models.teamlight

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

class TeamLightModelServer(private var model: IModel) {

    private val protocol by ServiceDelegate(IProtocol::class)
    private var protocolBuffer = Model.modelProtocolBuffer
}
