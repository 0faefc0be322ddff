/*
 * Links an anti-addiction alert model to the protocol buffer shared through Model.
 */
package projects.tanks.multiplatform.panel.model.antiaddiction.alert

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class AntiAddictionAlertModelServer(model: IModel) {
    private val protocol by ServiceDelegate<IProtocol>(IProtocol::class, null)

    var model: IModel

    var protocolBuffer: ProtocolBuffer

    init {
        var modelLocal = model
        // This takes the shared buffer reference at construction time, so the helper keeps
        // whatever buffer was current at that moment.
        var protocolBufferLocal = Model.modelProtocolBuffer

        this.model = modelLocal
        this.protocolBuffer = protocolBufferLocal
    }
}
