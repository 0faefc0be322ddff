/*
 * Server-side counterpart of the 7k7k model, holding its owning model and the protocol buffer
 * taken from Model; no methods are declared.
 */
package projects.tanks.multiplatform.partners.impl.china.partner7k7k

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class Partner7k7kModelServer(model: IModel){

    //service block
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var model: IModel = model
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
