/*
 * Keeps the model that created it, the protocol service, and the Model.modelProtocolBuffer value
 * that is read once when this object is constructed.
 */
package projects.tanks.multiplatform.garage.models.item.upgradeable

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class UpgradeableParamsConstructorModelServer(private var model:IModel) {
    private  val protocol: IProtocol by ServiceDelegate()
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
