/*
 * Server-call helper for the naming model; it only stores the protocol buffer held on Model and
 * defines no outgoing calls.
 */
package projects.tanks.multiplatform.tanksservices.model.formatbattle

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class EquipmentConstraintsNamingModelServer (private var model: IModel) {
    
    private val protocol: IProtocol by ServiceDelegate<IProtocol>()
    
    private var protocolBuffer: ProtocolBuffer
    
    
    init {
        protocolBuffer = Model.modelProtocolBuffer
    }
}
