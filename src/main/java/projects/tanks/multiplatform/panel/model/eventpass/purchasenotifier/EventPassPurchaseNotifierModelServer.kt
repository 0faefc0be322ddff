/*
 * Holds outgoing server calls for the event-pass purchase notifier, keeping the owning model and
 * the protocol buffer shared through Model; it declares no calls of its own.
 */
package projects.tanks.multiplatform.panel.model.eventpass.purchasenotifier

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "UNUSED_PARAMETER")
class EventPassPurchaseNotifierModelServer(model: IModel) {

    private val protocol: IProtocol by ServiceDelegate()

    private var model: IModel = model
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
