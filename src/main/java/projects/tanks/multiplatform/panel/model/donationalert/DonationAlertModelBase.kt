/*
 * Dispatches donation-alert calls that arrive from the server. Construction creates the outgoing
 * DonationAlertModelServer, registers the DonationAlertCC constructor codec under modelId and
 * fetches one codec per incoming argument. invoke then matches the method id, decodes the single
 * argument with the matching codec and hands it to the subclass through IDonationAlertModelBase.
 * Two calls carry DonationData and three carry an email String.
 */
package projects.tanks.multiplatform.panel.model.donationalert

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.panel.model.donationalert.types.DonationData

open class DonationAlertModelBase : Model<DonationAlertCC>() {
	override var id : Long = 0
	
	protected lateinit var server: DonationAlertModelServer
	
	val protocol:IProtocol by ServiceDelegate(IProtocol::class)
	
	val modelRegistry:ModelRegistry by ServiceDelegate(ModelRegistry::class)
	
	protected fun initCodecs() {
		server = DonationAlertModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(DonationAlertCC::class, false)))
		// Each call gets its own codec field even where two calls share a type; invoke relies on
		// all five being set here before any message arrives.
		_showDonationAlert_dataCodec = protocol.getCodec(TypeCodecInfo(DonationData::class, false))
		_showDonationAlertWithEmailBlock_dataCodec = protocol.getCodec(TypeCodecInfo(DonationData::class, false))
		_showEmailIsBusy_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
		_showEmailIsForbidden_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
		_showEmailIsFree_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
	}
	
	/**
	 * The cast happens at construction, so a subclass that does not implement
	 * IDonationAlertModelBase fails with ClassCastException.
	 */
	private val client : IDonationAlertModelBase = this as IDonationAlertModelBase
	
	private var modelId:Long = createInt64(790638048, -212453148)
	
	/**
	 * Ids with no branch fall through without reading the buffer. A decoded value of the wrong
	 * type raises ClassCastException at the cast.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		when(methodId) {
			_showDonationAlertId -> client.showDonationAlert(_showDonationAlert_dataCodec.decode(protocolBuffer) as DonationData)
			_showDonationAlertWithEmailBlockId -> client.showDonationAlertWithEmailBlock(_showDonationAlertWithEmailBlock_dataCodec.decode(protocolBuffer) as DonationData)
			_showEmailIsBusyId -> client.showEmailIsBusy(_showEmailIsBusy_emailCodec.decode(protocolBuffer) as String)
			_showEmailIsForbiddenId -> client.showEmailIsForbidden(_showEmailIsForbidden_emailCodec.decode(protocolBuffer) as String)
			_showEmailIsFreeId -> client.showEmailIsFree(_showEmailIsFree_emailCodec.decode(protocolBuffer) as String)
		}
	}
	
	private lateinit var _showDonationAlert_dataCodec:ICodec
	
	private lateinit var _showDonationAlertWithEmailBlock_dataCodec:ICodec
	
	private lateinit var _showEmailIsBusy_emailCodec:ICodec
	
	private lateinit var _showEmailIsForbidden_emailCodec:ICodec
	
	private lateinit var _showEmailIsFree_emailCodec:ICodec
	
	val _showDonationAlertId:Long = createInt64(1759230741, 1008086188)
	
	val _showDonationAlertWithEmailBlockId:Long = createInt64(268614093, 535858133)
	
	val _showEmailIsBusyId:Long = createInt64(1383818686, -1315591703)
	
	val _showEmailIsForbiddenId:Long = createInt64(1589408480, -2143336969)
	
	/**
	 * Shares its first argument with _showEmailIsBusyId; only the second argument differs, and
	 * that difference alone keeps the two when branches apart.
	 */
	val _showEmailIsFreeId:Long = createInt64(1383818686, -1315475876)
	init {
		// Must run after modelId is initialized above, because property initializers and init
		// blocks execute in text order.
		initCodecs()
		id = modelId
	}
}
