/*
 * Holds the model and the shared model protocol buffer for machine gun calls to the server. It
 * defines no send methods, so it encodes nothing.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class MachineGunModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var model: IModel
    private var protocolBuffer: ProtocolBuffer
    init {
        this.model = model
        protocolBuffer = Model.modelProtocolBuffer

    }
}
