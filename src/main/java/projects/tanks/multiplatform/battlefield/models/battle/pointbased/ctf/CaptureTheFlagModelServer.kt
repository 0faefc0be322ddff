/*
 * Keeps the model it serves, a protocol service and the shared Model.modelProtocolBuffer, but
 * declares no methods that use them.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.ctf

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

open class CaptureTheFlagModelServer(private var model: IModel) {
	private val protocol: IProtocol by ServiceDelegate()

	private var protocolBuffer = Model.modelProtocolBuffer
}
