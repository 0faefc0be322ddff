/*
 * Wraps a model together with the protocol service and the shared Model.modelProtocolBuffer. It
 * defines no methods, so nothing is ever encoded or sent through it.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.bonus.notification

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class BonusNotificationModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var model: IModel = model

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
