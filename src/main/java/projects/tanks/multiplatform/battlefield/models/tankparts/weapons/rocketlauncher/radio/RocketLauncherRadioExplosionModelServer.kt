/*
 * Outgoing stub for the radio explosion model, holding the model and the shared Model protocol
 * buffer. It declares no methods, so it defines no calls to the server.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.radio

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class RocketLauncherRadioExplosionModelServer(private var model: IModel) {
	private val protocol: IProtocol by ServiceDelegate()
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
