/*
 * Server-side counterpart of the model: it holds the owning model and the protocol buffer from
 * Model's companion, and defines no calls.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.shaft

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

class ShaftShootSFXModelServer (private var model:IModel)  {
    private val protocol: IProtocol by ServiceDelegate()

    private var protocolBuffer = Model.modelProtocolBuffer
}
