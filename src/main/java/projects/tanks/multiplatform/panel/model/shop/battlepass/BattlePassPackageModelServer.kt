/*
 * Keeps the owning model, the protocol service and the shared Model.modelProtocolBuffer read once
 * at construction, and declares no methods of its own.
 */
package projects.tanks.multiplatform.panel.model.shop.battlepass

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class BattlePassPackageModelServer(private var model: IModel) {

	private val protocol by ServiceDelegate<IProtocol>()

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
