/*
 * Holds the IModel it is built with (MachineGunSFXModelBase passes itself) and the
 * Model.modelProtocolBuffer read at construction; it declares no methods.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.sfx

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

open class MachineGunSFXModelServer (private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate()
    private var protocolBuffer = Model.modelProtocolBuffer
}
