/*
 * Keeps the model it was created for, the protocol service, and a buffer from
 * Model.getModelProtocolBuffer that is fetched when the instance is built. It declares no methods
 * of its own.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.angles.verticals.autoaiming

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class WeaponVerticalAnglesModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    private var protocolBuffer: ProtocolBuffer = Model.Companion.getModelProtocolBuffer()
}
