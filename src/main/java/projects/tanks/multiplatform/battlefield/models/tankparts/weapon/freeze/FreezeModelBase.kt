/*
 * Receives server calls for this model and holds the sender for calls going back. Construction
 * builds a FreezeModelServer, registers the FreezeCC codec under the model id, and fetches a
 * game-object codec for each incoming method. invoke compares the method id with the two known
 * ids, decodes one shooter object from the buffer, and passes it to startFire or stopFire on this
 * same instance viewed as IFreezeModelBase. Any other id is ignored.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.freeze

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class FreezeModelBase: Model<FreezeCC>() {
	lateinit var server: FreezeModelServer
		protected set

	val protocol: IProtocol by ServiceDelegate(IProtocol::class)
	val modelRegistry: ModelRegistry by  ServiceDelegate(ModelRegistry::class)
	
	/**
	 * This cast runs during construction, before the init block. A subclass that does not
	 * implement IFreezeModelBase therefore fails as soon as it is created.
	 */
	private val client: IFreezeModelBase = this as IFreezeModelBase
	
  private var modelId: Long = createInt64(2120141642, 699496177)
	
	val _startFireId: Long = createInt64(1609604139, 228512172)
	val _stopFireId: Long = createInt64(1853038031, -1082989884)
	
	private lateinit var _startFire_shooterCodec : ICodec
	private lateinit var _stopFire_shooterCodec : ICodec
	
	override var id: Long = 0
	
	init {
				initCodecs()

		id = modelId
	}
	
	protected fun initCodecs():Unit {
		// The server sender fetches its own codecs when it is built, so this also needs the
		// protocol service to be ready.
		server = FreezeModelServer(this)
		
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(FreezeCC::class, false)))
		
		
		_startFire_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
		_stopFire_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
	}
		override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		var shooter:Any?
		
		if (methodId == _startFireId) {
			shooter = _startFire_shooterCodec.decode(protocolBuffer)
			client.startFire(shooter as alternativa.client.type.IGameObject)
			return
		}
		if (methodId == _stopFireId) {
			shooter = _stopFire_shooterCodec.decode(protocolBuffer)
			client.stopFire(shooter as alternativa.client.type.IGameObject)
			return
		}
	}
}
