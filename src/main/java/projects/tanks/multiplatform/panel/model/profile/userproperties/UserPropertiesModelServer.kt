/*
 * Keeps the owning model together with the shared Model.modelProtocolBuffer reference.
 * UserPropertiesModelBase creates one instance of this class in initCodecs and stores it as
 * server.
 */
package projects.tanks.multiplatform.panel.model.profile.userproperties

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class UserPropertiesModelServer(
    model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var model: IModel
    private var protocolBuffer: ProtocolBuffer

    init {
        this.model = model
        // Stores a reference to the shared static buffer taken at construction, not a buffer of
        // its own.
        this.protocolBuffer = Model.modelProtocolBuffer
    }

}
