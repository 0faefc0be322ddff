/*
 * Dispatches server calls about new referral counts to the client implementation. No codecs are
 * registered here: initCodecs only creates the NewReferralsNotifierModelServer sender. invoke
 * reads each count as a raw int straight from the buffer, then calls
 * notifyNewReferralsCountUpdated or notifyReferralAdded.
 */
package projects.tanks.multiplatform.panel.model.referrals.notification

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class NewReferralsNotifierModelBase : Model<Unit>() {

	// Services must be set up before initCodecs() runs in init
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)


	/**
	 * Subclasses must implement INewReferralsNotifierModelBase, otherwise this cast throws during
	 * construction.
	 */
	private val client: INewReferralsNotifierModelBase = this as INewReferralsNotifierModelBase

	protected lateinit var server: NewReferralsNotifierModelServer


		private var modelId = createInt64(1159964427,-343700957)

		

		val _notifyNewReferralsCountUpdatedId = createInt64(2091301631,441198109)
		
		

		

		val _notifyReferralAddedId = createInt64(1626332809,1880389982)
		
		

	

	override var id: Long = 0
	/**
	 * id stays 0 until initCodecs returns.
	 */
	init {
		initCodecs()
		id = modelId
	}
	
	protected fun initCodecs() {
		server = NewReferralsNotifierModelServer(this)
		
		
		
		
		
	}
	
	/**
	 * Method ids that match neither case are ignored, and nothing is read from the buffer.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		when(methodId){
		    
			
			_notifyNewReferralsCountUpdatedId -> {
				val count = protocolBuffer.buffer.readInt()
				
				client.notifyNewReferralsCountUpdated(count)
			}
			
		    
			
			_notifyReferralAddedId -> {
				val newReferralsCount = protocolBuffer.buffer.readInt()
				
				client.notifyReferralAdded(newReferralsCount)
			}
			
		    
			
			
			else -> {}
		}
	}

	
}
