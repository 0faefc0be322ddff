/*
 * Receives server calls for the gold bonus model and passes them to the client handlers. The
 * constructor fetches codecs from the protocol service once. It registers the construction-data
 * codec for GoldBonusCC under the model id, then sets id. invoke compares each incoming method id
 * with three fixed ids, decodes the arguments from the buffer, and calls the matching
 * IGoldBonusesModelBase method.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.battle.goldbonus

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionData

open class GoldBonusesModelBase: Model<GoldBonusCC>() {
	val protocol: IProtocol by ServiceDelegate()
	val modelRegistry: ModelRegistry by ServiceDelegate()
	
	/**
	 * The cast runs during construction, so a subclass that does not implement
	 * IGoldBonusesModelBase fails with ClassCastException as soon as it is created.
	 */
	private val client = this as IGoldBonusesModelBase
	private var modelId: Long = createInt64(777565245,-2042440396)
	private val _hideDropZoneId: Long = createInt64(60276456,-1563681214)
	private val _notificationBonusId: Long = createInt64(1350703047,2026111859)
	private val _notificationBonusContainsUidId: Long = createInt64(1837388137,-508116030)
	
	
	private lateinit var _hideDropZone_bonusRegionDataCodec: ICodec
	private lateinit var _notificationBonus_battleObjectCodec: ICodec
	private lateinit var _notificationBonus_bonusRegionDataCodec: ICodec
	private lateinit var _notificationBonusContainsUid_battleObjectCodec: ICodec
	private lateinit var _notificationBonusContainsUid_uidCodec: ICodec
	private lateinit var _notificationBonusContainsUid_bonusRegionDataCodec: ICodec
	protected lateinit var server: GoldBonusesModelServer
	/**
	 * This initializer sits above the init block, so it runs first and the assignment of modelId
	 * in init is not reset to 0 afterwards.
	 */
	override var id: Long = 0
	/**
	 * Kotlin runs initializers in textual order, so modelId and the delegated services above are
	 * ready before initCodecs uses them.
	 */
	init {
		initCodecs()
		id = modelId
	}
	
	fun get_hideDropZoneId(): Long{
		return this._hideDropZoneId
	}
	
	fun get_notificationBonusId(): Long{
		return this._notificationBonusId
	}
	
	fun get_notificationBonusContainsUidId(): Long{
		return this._notificationBonusContainsUidId
	}
	
	protected fun initCodecs(){
		server = GoldBonusesModelServer(this)
		// Lets the registry decode this model's GoldBonusCC data through the codec obtained from
		// the protocol service.
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(GoldBonusCC::class, false)))
		
		_hideDropZone_bonusRegionDataCodec = protocol.getCodec(TypeCodecInfo(BonusRegionData::class, false))
		_notificationBonus_battleObjectCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
		_notificationBonus_bonusRegionDataCodec = protocol.getCodec(TypeCodecInfo(BonusRegionData::class, false))
		_notificationBonusContainsUid_battleObjectCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
		_notificationBonusContainsUid_uidCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
		_notificationBonusContainsUid_bonusRegionDataCodec = protocol.getCodec(TypeCodecInfo(BonusRegionData::class, false))
	}
	
	/**
	 * Unknown method ids fall through and nothing is read from the buffer. Each decode consumes
	 * bytes from the shared buffer, so arguments are read in the sender's order. For example,
	 * notificationBonusContainsUid reads the game object, then the uid string, then the region
	 * data.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		if (methodId == _hideDropZoneId) {
			client.hideDropZone(_hideDropZone_bonusRegionDataCodec.decode(protocolBuffer) as BonusRegionData)
		} else if (methodId == _notificationBonusId) {
			client.notificationBonus(
				_notificationBonus_battleObjectCodec.decode(protocolBuffer) as IGameObject,
				_notificationBonus_bonusRegionDataCodec.decode(protocolBuffer) as BonusRegionData)
		} else if (methodId == _notificationBonusContainsUidId) {
			client.notificationBonusContainsUid(
				_notificationBonusContainsUid_battleObjectCodec.decode(protocolBuffer) as IGameObject,
				_notificationBonusContainsUid_uidCodec.decode(protocolBuffer) as String,
				_notificationBonusContainsUid_bonusRegionDataCodec.decode(protocolBuffer) as BonusRegionData)
		}
	}
}
