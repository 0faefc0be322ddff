/*
 * Receives incoming calls for the battle-invite model and forwards each one to a handler on the
 * client interface. Construction runs initCodecs first. That step creates the outgoing server
 * sender, registers the constructor codec for BattleInviteCC under modelId and fetches one codec
 * for each incoming argument. Only after that is id set. invoke matches a method id against nine
 * known ids, decodes that method's arguments from the buffer in order, and calls the matching
 * handler through the cast to IBattleInviteModelBase.
 */
package projects.tanks.multiplatform.panel.model.battleinvite

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BattleInviteModelBase : Model<BattleInviteCC>() {
	
	val protocol: IProtocol by ServiceDelegate()
	val modelRegistry: ModelRegistry by ServiceDelegate()
	private lateinit var _accepted_userCodec: ICodec
	private lateinit var _notify_userCodec: ICodec
	private lateinit var _notify_dataCodec: ICodec
	private lateinit var _rejectedBattleNotFound_userCodec: ICodec
	private lateinit var _rejectedInvitationToBattleDisabled_userCodec: ICodec
	private lateinit var _rejectedPanelNotLoaded_userCodec: ICodec
	private lateinit var _rejectedUserAlreadyInBattle_userCodec: ICodec
	private lateinit var _rejectedUserInMatchBattle_userCodec: ICodec
	private lateinit var _rejectedUserOffline_userCodec: ICodec
	private lateinit var _rejected_userCodec: ICodec
	
	protected lateinit var server: BattleInviteModelServer
	
	/**
	 * The cast runs during construction, so a subclass that does not implement
	 * IBattleInviteModelBase fails with ClassCastException as soon as it is created, not on its
	 * first call.
	 */
	private val client = this as IBattleInviteModelBase
	
	/**
	 * Serves as the key for the constructor codec registration, and init copies it into id.
	 */
	private var modelId: Long = createInt64(1766933086, 508742652)
	
	val _acceptedId: Long = createInt64(1068297728, 1829837704)
	
	val _notifyId: Long = createInt64(398876573, 1490756518)
	
	val _rejectedId: Long = createInt64(1068297619, 291808945)
	
	val _rejectedBattleNotFoundId: Long = createInt64(1139457794, 1130394742)
	
	val _rejectedInvitationToBattleDisabledId: Long = createInt64(1206670376, -1986947351)
	
	val _rejectedPanelNotLoadedId: Long = createInt64(911140643, 1907726781)
	
	val _rejectedUserAlreadyInBattleId: Long = createInt64(1422836744, -825710181)
	
	val _rejectedUserInMatchBattleId: Long = createInt64(193670407, -969155806)
	
	val _rejectedUserOfflineId: Long = createInt64(335218654, -1980586295)
	
	/**
	 * Stays 0 while initCodecs runs, and init then assigns modelId.
	 */
	override var id: Long = 0L
	
	/**
	 * Must finish before invoke runs, because an unset lateinit codec throws
	 * UninitializedPropertyAccessException on first use. Every argument except notify's data uses
	 * a Long codec, and each method keeps its own field even where the codec info is identical.
	 */
	protected fun initCodecs() {
		server = BattleInviteModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BattleInviteCC::class, false)))
		_accepted_userCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
		_notify_userCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
		_notify_dataCodec = protocol.getCodec(TypeCodecInfo(BattleInviteMessage::class, false))
		_rejected_userCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
		_rejectedBattleNotFound_userCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
		_rejectedInvitationToBattleDisabled_userCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
		_rejectedPanelNotLoaded_userCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
		_rejectedUserAlreadyInBattle_userCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
		_rejectedUserInMatchBattle_userCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
		_rejectedUserOffline_userCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
	}
	
	/**
	 * Kotlin runs property initializers and init blocks in declaration order, so modelId and the
	 * method id constants are already set when this block runs.
	 */
	init {
		initCodecs()
		id = modelId
	}
	
	/**
	 * An id that matches no branch is ignored and nothing is read from the buffer. For notify, the
	 * user is decoded before the message, so the buffer must hold them in that order. Swapping the
	 * decodes would misread the bytes.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		if (methodId == _acceptedId) {
			// The cast to Long throws ClassCastException if the codec returns null or another
			// type.
			val user: Long = _accepted_userCodec.decode(protocolBuffer) as Long
			client.accepted(user)
		}
		else if (methodId == _notifyId) {
			val user: Long = _notify_userCodec.decode(protocolBuffer) as Long
			val data: BattleInviteMessage = _notify_dataCodec.decode(protocolBuffer) as BattleInviteMessage
			client.notify(user, data)
		}
		else if (methodId == _rejectedId) {
			val user: Long = _rejected_userCodec.decode(protocolBuffer) as Long
			client.rejected(user)
		}
		else if (methodId == _rejectedBattleNotFoundId) {
			val user: Long = _rejectedBattleNotFound_userCodec.decode(protocolBuffer) as Long
			client.rejectedBattleNotFound(user)
		}
		else if (methodId == _rejectedInvitationToBattleDisabledId) {
			val user: Long = _rejectedInvitationToBattleDisabled_userCodec.decode(protocolBuffer) as Long
			client.rejectedInvitationToBattleDisabled(user)
		}
		else if (methodId == _rejectedPanelNotLoadedId) {
			val user: Long = _rejectedPanelNotLoaded_userCodec.decode(protocolBuffer) as Long
			client.rejectedPanelNotLoaded(user)
		}
		else if (methodId == _rejectedUserAlreadyInBattleId) {
			val user: Long = _rejectedUserAlreadyInBattle_userCodec.decode(protocolBuffer) as Long
			client.rejectedUserAlreadyInBattle(user)
		}
		else if (methodId == _rejectedUserInMatchBattleId) {
			val user: Long = _rejectedUserInMatchBattle_userCodec.decode(protocolBuffer) as Long
			client.rejectedUserInMatchBattle(user)
		}
		else if (methodId == _rejectedUserOfflineId) {
			val user: Long = _rejectedUserOffline_userCodec.decode(protocolBuffer) as Long
			client.rejectedUserOffline(user)
		}
	}
	
}
