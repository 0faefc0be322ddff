/*
 * Holds the model and the shared Model.modelProtocolBuffer for outgoing tracking-pixel calls, but
 * it defines no outgoing methods.
 */
package projects.tanks.multiplatform.entrance.model.entrance.trackingshower

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class TrackingPixelShowingModelServer(model:IModel) {
	private val protocol: IProtocol by ServiceDelegate<IProtocol>()
	private var model:IModel
	private var protocolBuffer:ProtocolBuffer

	init {
		this.model = model
		protocolBuffer = Model.modelProtocolBuffer
	}

}
