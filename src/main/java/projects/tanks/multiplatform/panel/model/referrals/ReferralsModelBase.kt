/*
 * Receives server calls for the referrals model and hands them to the client-side implementation.
 * Construction runs initCodecs from init. initCodecs creates the ReferralsModelServer sender,
 * registers the ReferralsModelCC constructor codec under modelId and gets the list codec for
 * updateData. invoke then uses that codec to decode each incoming updateData payload into a List
 * of ReferralIncomeData.
 */
package projects.tanks.multiplatform.panel.model.referrals

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ReferralsModelBase : Model<ReferralsModelCC>() {

	// Services must be set up before initCodecs() runs in init
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)


	/**
	 * Subclasses must implement IReferralsModelBase, or this cast throws while the object is being
	 * constructed.
	 */
	private val client: IReferralsModelBase = this as IReferralsModelBase

	protected lateinit var server: ReferralsModelServer


		private var modelId = createInt64(1896158207,-814003948)

		

		val _updateDataId = createInt64(1620265453,-1623297132)
		
		private lateinit var _updateData_dataCodec: ICodec
		
		

	

	override var id: Long = 0
	/**
	 * Runs after modelId and id are initialized, because Kotlin runs property initializers and
	 * init blocks in declaration order.
	 */
	init {
		initCodecs()
		id = modelId
	}
	
	protected fun initCodecs() {
		server = ReferralsModelServer(this)
		
		
		modelRegistry.registerModelConstructorCodec(modelId,
			protocol.getCodec(TypeCodecInfo(ReferralsModelCC::class, false)))
		
		
		
		
		_updateData_dataCodec = this.protocol.getCodec(
			ListCodecInfo(TypeCodecInfo(ReferralIncomeData::class, false), false)
		)
	}
	
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		when(methodId){
			
			
			// Method ids that match no case are ignored, and the buffer is left unread.
			_updateDataId -> {
				client.updateData(
						_updateData_dataCodec.decode(protocolBuffer) as List<ReferralIncomeData>
				)
			}
			
			
			else -> {}
		}
	}

	
}
