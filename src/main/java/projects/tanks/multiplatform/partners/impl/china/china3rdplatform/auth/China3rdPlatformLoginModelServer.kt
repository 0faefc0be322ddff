/*
 * Holds the shared model protocol buffer and a protocol service but defines no commands, so
 * nothing is ever sent from here.
 */
package projects.tanks.multiplatform.partners.impl.china.china3rdplatform.auth

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

public class China3rdPlatformLoginModelServer(private val model: IModel) {
private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

private val protocolBuffer: ProtocolBuffer 

init {
protocolBuffer = Model.modelProtocolBuffer
}


}
