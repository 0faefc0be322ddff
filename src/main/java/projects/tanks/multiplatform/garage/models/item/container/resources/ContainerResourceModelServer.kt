/*
 * Outgoing stub for the resource model; it keeps the model and a protocol buffer but defines no
 * methods to send.
 */
package projects.tanks.multiplatform.garage.models.item.container.resources

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

 class ContainerResourceModelServer {
private  var model: IModel 
private val protocol by ServiceDelegate(IProtocol::class)
private  var protocolBuffer = Model.modelProtocolBuffer

constructor(model: IModel){
this.model=model
}

}
