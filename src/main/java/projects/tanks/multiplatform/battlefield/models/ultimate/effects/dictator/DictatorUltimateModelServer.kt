/*
 * Holds the protocol service, the owning model and the shared Model.modelProtocolBuffer for the
 * dictator ultimate model; it defines no request methods.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class DictatorUltimateModelServer(model: IModel) {
private val protocol: IProtocol by ServiceDelegate()
private var model: IModel = model
private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
