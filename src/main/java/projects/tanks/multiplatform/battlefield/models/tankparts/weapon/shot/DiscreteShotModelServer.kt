/*
 * Holds the protocol service and the shared model buffer for discrete-shot models, but defines no
 * commands, so it sends nothing.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shot

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

class DiscreteShotModelServer(private val model: IModel) {
	private val protocol: IProtocol by ServiceDelegate()
	private val protocolBuffer = Model.modelProtocolBuffer
}
