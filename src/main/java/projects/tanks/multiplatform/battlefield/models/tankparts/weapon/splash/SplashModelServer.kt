/*
 * Holds the owning model, the protocol service and the model protocol buffer that splash model
 * calls would use; it declares no sending methods.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.splash

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class SplashModelServer (
    private var model: IModel,
) {
    private val protocol : IProtocol by ServiceDelegate<IProtocol>()
    /**
     * Takes the buffer from Model's companion rather than allocating its own.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
