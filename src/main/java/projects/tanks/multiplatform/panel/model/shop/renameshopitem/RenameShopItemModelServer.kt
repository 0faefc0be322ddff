/*
 * Server-side companion for RenameShopItemModelBase that holds the protocol service, the shared
 * Model.modelProtocolBuffer and the model. It declares no methods, so nothing is sent through it.
 */
package projects.tanks.multiplatform.panel.model.shop.renameshopitem

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class RenameShopItemModelServer(model: IModel){

// SERVICES ----------------------------------------------------------------

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

// PROTOCOL BUFFER ----------------------------------------------------------------

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private var model: IModel = model
}
