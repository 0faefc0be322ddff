/*
 * Holds a model reference, the protocol service resolved through a delegate, and the shared model
 * protocol buffer read once when constructed.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.isis

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class IsisSFXModelServer (
    private var model: IModel
){
    private val protocol: IProtocol by ServiceDelegate()
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
