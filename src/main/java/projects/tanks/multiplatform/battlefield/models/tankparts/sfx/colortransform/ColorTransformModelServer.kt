/*
 * Keeps the model it was created for and the shared Model protocol buffer. It declares no methods
 * of its own, so it sends no calls.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.colortransform

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ColorTransformModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var model: IModel = model

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
