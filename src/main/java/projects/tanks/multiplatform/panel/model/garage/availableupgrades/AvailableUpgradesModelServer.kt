/*
 * Holds the model it was built for, the shared Model.modelProtocolBuffer, and an IProtocol
 * supplied through ServiceDelegate.
 */
package projects.tanks.multiplatform.panel.model.garage.availableupgrades

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class AvailableUpgradesModelServer(private var model: IModel) {

	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
}
