/*
 * Outgoing side of the bonus-catch quest model. It declares no request methods, so it only holds
 * the protocol service and the shared model buffer.
 */
package projects.tanks.multiplatform.panel.model.quest.daily.type.bonus

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class BonusCatchDailyQuestModelServer(private val model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
