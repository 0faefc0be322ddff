package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.ricochet

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

/** 
 * Реализация серверной части модели ricochet. 
 */
class RicochetSFXModelServer(model : IModel) {
	private val protocol : IProtocol by ServiceDelegate(IProtocol::class)
	
	/** Ссылка на интерфейс с которым связана серверная часть модели. */
	private val model = model
	
	/**
	 * Starts as the shared Model.modelProtocolBuffer, so every instance writes to the same buffer
	 * until it is reassigned.
	 */
	private var protocolBuffer : ProtocolBuffer = Model.modelProtocolBuffer
}
