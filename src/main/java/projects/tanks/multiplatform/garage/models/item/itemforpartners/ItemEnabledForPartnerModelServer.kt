/*
 * Server-side companion to ItemEnabledForPartnerModelBase that keeps the owning model and the
 * shared Model.modelProtocolBuffer captured at construction.
 */
package projects.tanks.multiplatform.garage.models.item.itemforpartners

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ItemEnabledForPartnerModelServer(private var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate()


    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
