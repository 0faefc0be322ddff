/*
 * Holds the model it was built for and a buffer taken from Model.modelProtocolBuffer, as
 * EmailReminderModelServer does, but sends no commands.
 */
package projects.tanks.multiplatform.panel.model.donationalert.user.donation

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

/**
 * Серверная модель для донатера
 */
open class DonationProfileModelServer(
    private var model: IModel
) {
    private val protocol by ServiceDelegate<IProtocol>()
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
