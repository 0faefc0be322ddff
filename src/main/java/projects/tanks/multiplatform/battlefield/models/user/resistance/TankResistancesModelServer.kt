/*
 * Wraps the owning model together with a protocol service obtained through ServiceDelegate and the
 * Model.modelProtocolBuffer read at construction.
 */
package projects.tanks.multiplatform.battlefield.models.user.resistance

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class TankResistancesModelServer(private var model: IModel) {

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer;
	
}
