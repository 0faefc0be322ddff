/*
 * Keeps the model it was built for, the protocol service and the buffer read from
 * Model.modelProtocolBuffer at construction. It defines no methods of its own.
 */
package projects.tanks.multiplatform.panel.model.weeklyquest.showing

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class WeeklyQuestRewardShowingModelServer(model: IModel) {
    private var model: IModel = model
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
