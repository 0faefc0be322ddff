/*
 * Holds the model and the shared protocol buffer from Model.Companion for outgoing calls; it
 * defines no send methods, so nothing goes out through it.
 */
package projects.tanks.multiplatform.garage.skins

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

public class AvailableSkinsItemModelServer {
    private val model: IModel
    private val protocol: IProtocol by ServiceDelegate()

    private var protocolBuffer: ProtocolBuffer =     Model.Companion.modelProtocolBuffer

    public constructor(model: IModel) {
        this.model = model
    }



}
