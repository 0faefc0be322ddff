/*
 * Receives the server's clan-related notices for a user and turns each into a call on the
 * subclass's IClanUserModelBase methods. Construction first creates the outgoing server sender,
 * registers a ClanUserCC codec as the model's constructor data, and fetches one codec per decoded
 * argument. invoke then matches the method id, decodes any arguments from the buffer in parameter
 * order and forwards them. Sixteen ids are recognized and any other id is ignored.
 */
package projects.tanks.multiplatform.clans.user

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ClanUserModelBase () : Model<ClanUserCC>() {
	/**
	 * One codec per method argument, so each decode in invoke has its own field; all must be
	 * assigned in init_codecs before invoke runs.
	 */
	private lateinit var _alreadyInAccepted_nameCodec : ICodec
	private lateinit var _alreadyInClanOutgoing_lightClanCodec : ICodec
	private lateinit var _alreadyInClanOutgoing_nameCodec : ICodec
	private lateinit var _alreadyInIncoming_clanCodec : ICodec
	private lateinit var _alreadyInIncoming_nameCodec : ICodec
	private lateinit var _alreadyInOutgoing_nameCodec : ICodec
	private lateinit var _updateStatusBonusesClan_canGiveBonusesClanCodec : ICodec

	protected lateinit var server : ClanUserModelServer

	val modelRegistry : ModelRegistry by ServiceDelegate(ModelRegistry::class, null);
	val protocol : IProtocol by ServiceDelegate(IProtocol::class, null);

	/**
	 * Same cast pattern as the loader: it throws during construction unless the subclass
	 * implements IClanUserModelBase.
	 */
	private val client = this@ClanUserModelBase as IClanUserModelBase;

	private var modelId = createInt64(259670316, 1522052296); 

	val _alreadyInAcceptedId = createInt64(57363867, 1237781863); 
	val _alreadyInClanId = createInt64(618126442, -725356522); 
	val _alreadyInClanOutgoingId = createInt64(1671975780, -1329402274); 
	val _alreadyInIncomingId = createInt64(57363920, -817863194); 
	val _alreadyInOutgoingId = createInt64(57363960, -848977620); 
	val _clanBlockedId = createInt64(325235064, -2121980921); 
	val _clanExistId = createInt64(1693514433, 32146500); 
	val _clanIncomingRequestDisabledId = createInt64(944293305, -1852342578); 
	val _clanNotExistId = createInt64(1492352330, 720837769); 
	val _creatorLeaveOfClanIfEmptyClanId = createInt64(1273341198, -1482111631); 
	val _joinClanId = createInt64(193176875, 2068732989); 
	val _leftClanId = createInt64(193176886, 893937818); 
	val _removeClanBonusesId = createInt64(1136230800, 538530230); 
	val _showAlertFullClanId = createInt64(2062667168, -2002974215); 
	val _updateStatusBonusesClanId = createInt64(1570177194, 1280257195); 
	val _userLowRankId = createInt64(321756128, 1414681448); 

	override var id : Long = 0
	/**
	 * init_codecs runs before id is set and before any call can arrive, so every lateinit codec is
	 * ready when invoke reads it.
	 */
	init {
		init_codecs();
		id = modelId
	}

	protected fun init_codecs() {
		server = ClanUserModelServer(this@ClanUserModelBase);

		// Registering under modelId lets the registry decode ClanUserCC constructor data for this
		// model.
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ClanUserCC::class, false)))
		_alreadyInAccepted_nameCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
		_alreadyInClanOutgoing_nameCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
		_alreadyInClanOutgoing_lightClanCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
		_alreadyInIncoming_nameCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
		_alreadyInIncoming_clanCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
		_alreadyInOutgoing_nameCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
		_updateStatusBonusesClan_canGiveBonusesClanCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
	}

	/**
	 * Ten ids carry no arguments and only forward the call; the other six first decode a String, a
	 * String plus an IGameObject, an Int or a Boolean.
	 */
	override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		when(methodId) {
			_alreadyInAcceptedId -> {
				client.alreadyInAccepted(_alreadyInAccepted_nameCodec.decode(protocolBuffer) as String);
			}
			_alreadyInClanId -> {
				client.alreadyInClan();
			}
			// Arguments are read from the buffer in sequence, name first and then the clan object;
			// swapping the two decodes would misread both.
			_alreadyInClanOutgoingId -> {
				client.alreadyInClanOutgoing(_alreadyInClanOutgoing_nameCodec.decode(protocolBuffer) as String ,_alreadyInClanOutgoing_lightClanCodec.decode(protocolBuffer) as IGameObject  );
			}
			_alreadyInIncomingId -> {
				client.alreadyInIncoming(_alreadyInIncoming_nameCodec.decode(protocolBuffer) as String ,_alreadyInIncoming_clanCodec.decode(protocolBuffer) as IGameObject  );
			}
			_alreadyInOutgoingId -> {
				client.alreadyInOutgoing(_alreadyInOutgoing_nameCodec.decode(protocolBuffer) as String);
			}
			_clanBlockedId -> {
				client.clanBlocked();
			}
			_clanExistId -> {
				client.clanExist();
			}
			_clanIncomingRequestDisabledId -> {
				client.clanIncomingRequestDisabled();
			}
			_clanNotExistId -> {
				client.clanNotExist();
			}
			_creatorLeaveOfClanIfEmptyClanId -> {
				client.creatorLeaveOfClanIfEmptyClan();
			}
			_joinClanId -> {
				client.joinClan();
			}
			_leftClanId -> {
				// The single Int argument is read straight from the underlying buffer instead of
				// through a codec.
				client.leftClan(protocolBuffer.buffer.readInt() );
			}
			_removeClanBonusesId -> {
				client.removeClanBonuses();
			}
			_showAlertFullClanId -> {
				client.showAlertFullClan();
			}
			_updateStatusBonusesClanId -> {
				// The decoded value is forwarded as the canGiveBonusesClan flag; the cast fails if
				// the codec returns anything other than a Boolean.
				client.updateStatusBonusesClan(_updateStatusBonusesClan_canGiveBonusesClanCodec.decode(protocolBuffer) as Boolean);
			}
			_userLowRankId -> {
				client.userLowRank();
			}

		}
	}


}
