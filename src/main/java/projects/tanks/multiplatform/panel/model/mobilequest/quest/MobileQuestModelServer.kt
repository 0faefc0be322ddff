/*
 * Holds the model it serves and the shared Model.modelProtocolBuffer, but declares no methods that
 * send anything.
 */
package projects.tanks.multiplatform.panel.model.mobilequest.quest

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

open class MobileQuestModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate()

    private var protocolBuffer = Model.modelProtocolBuffer
}
