/*
 * Client-side base of the promo code model. It routes incoming server calls by method id to the
 * IShopPromoCodeModelBase callbacks of its subclass. For a successful activation, it first decodes
 * a list of GoodInfoData rewards. On construction it casts itself to that interface, then builds
 * the server proxy and the reward codec.
 */
package projects.tanks.multiplatform.panel.model.shop.promo

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.panel.model.donationalert.types.GoodInfoData

open class ShopPromoCodeModelBase : Model<Unit>() {

	lateinit var server: ShopPromoCodeModelServer
		protected set
	val protocol: IProtocol by ServiceDelegate()
	val modelRegistry: ModelRegistry by ServiceDelegate()

	private lateinit var _codeActivated_rewardCodec: ICodec
	
    private val client: IShopPromoCodeModelBase

	private var modelId:Long = createInt64(441391263, 1266773881)

	init {
		// Throws ClassCastException at construction unless the subclass implements
		// IShopPromoCodeModelBase.
		this.client = this as IShopPromoCodeModelBase
	}

	override var id:Long = 0
	val _codeActivatedId:Long = createInt64(127084649, 413337814)

	init {
		initCodecs()
		this.id = modelId
	}

	protected fun initCodecs() {
		this.server = ShopPromoCodeModelServer(this)
		_codeActivated_rewardCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(GoodInfoData::class, false),false))
	}

	val _codeActivationBlockedId:Long = createInt64(1650116493, 253304315)

	val _codeIsInvalidId:Long = createInt64(127086331, 1588951154)

	/**
	 * An id that matches none of the three branches is ignored, and the buffer is left unread.
	 */
	override fun invoke(methodId:Long, protocolBuffer: ProtocolBuffer) {
		if(methodId == _codeActivatedId) {
			val reward = _codeActivated_rewardCodec.decode(protocolBuffer)
			// The decode result is untyped, so this cast relies on the list codec built in
			// initCodecs.
			client.codeActivated(reward as List<GoodInfoData>)
		} 
		else if(methodId == _codeActivationBlockedId) {
			client.codeActivationBlocked()
		} 
		else if(methodId == _codeIsInvalidId) {
			client.codeIsInvalid()
		} 
	}

}
