/*
 * Holds the model it was built for, the IProtocol service from ServiceDelegate and the buffer
 * Model exposes as modelProtocolBuffer, but declares no methods that use them.
 */
package projects.tanks.multiplatform.panel.model.quest.daily.type.goal

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class CaptureGoalDailyQuestModelServer(
    private var model: IModel
) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
