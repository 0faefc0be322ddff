/*
 * Holds the model and the shared model protocol buffer for calls to the server, but defines no
 * outgoing methods for this model.
 */
package projects.tanks.multiplatform.battleselect.model.battle.dm

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class BattleDMInfoModelServer(private var model: IModel) {
	private val protocol:IProtocol by ServiceDelegate()


	private var protocolBuffer: ProtocolBuffer = Model.Companion.getModelProtocolBuffer()

}
