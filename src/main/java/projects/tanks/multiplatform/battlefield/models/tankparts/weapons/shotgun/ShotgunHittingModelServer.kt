package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class ShotgunHittingModelServer(private var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate()

    /**
     * Refers to the buffer shared through Model.modelProtocolBuffer, not a private one.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
