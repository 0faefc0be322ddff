/*
 * Holds the model, the protocol service and the shared Model.modelProtocolBuffer for the mobile
 * quest profile model, but declares no outgoing calls.
 */
package projects.tanks.multiplatform.panel.model.mobilequest.profile

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class MobileQuestProfileModelServer(private var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null);

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer;
}
