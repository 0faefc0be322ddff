/*
 * Keeps the model, protocol service and buffer that outgoing billboard image calls would be
 * written with. No outgoing calls are declared, so nothing here reads them.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard.billboardimage

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

public open class BillboardImageModelServer(model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private val model: IModel = model

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
