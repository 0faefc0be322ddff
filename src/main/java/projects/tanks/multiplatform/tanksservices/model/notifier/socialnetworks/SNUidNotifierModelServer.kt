/*
 * Keeps the model it was created for, which SNUidNotifierModelBase.initCodecs passes in, and
 * Model.modelProtocolBuffer as read at construction; it defines no calls of its own.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.socialnetworks

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class SNUidNotifierModelServer(model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var model: IModel

    init {
        this.model = model
    }

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
