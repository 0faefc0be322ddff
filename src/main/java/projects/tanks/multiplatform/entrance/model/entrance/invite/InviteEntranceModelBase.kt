/*
 * Receives server calls for the invite model and routes them to the client interface that the
 * concrete subclass must implement. Construction registers the codec for InviteEntranceCC under
 * the model id, prepares the string codec for the uid argument and creates the server proxy used
 * to send requests.
 */
package projects.tanks.multiplatform.entrance.model.entrance.invite

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class InviteEntranceModelBase : Model<InviteEntranceCC>() {

	lateinit var server: InviteEntranceModelServer
		protected set
	val protocol: IProtocol by ServiceDelegate()
	private lateinit var _inviteAlreadyActivated_uidCodec: ICodec
	val modelRegistry: ModelRegistry by ServiceDelegate()
	/**
	 * The cast fails with ClassCastException at construction unless the subclass also implements
	 * IInviteEntranceModelBase.
	 */
	private val client: IInviteEntranceModelBase = this as IInviteEntranceModelBase
	private var modelId: Long = createInt64(2122883443, 1406559758);
	override var id: Long = 0
	val _inviteAlreadyActivatedId: Long = createInt64(726287787, 1758911497);
	val _inviteFreeId: Long = createInt64(1017441927, 966581788);
	val _inviteNotFoundId: Long = createInt64(1810857751, -34129889);

			init {
			initCodecs();
			id = modelId;
		}

		protected fun initCodecs() {
		server = InviteEntranceModelServer(this);
			modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(InviteEntranceCC::class, false)));		
			_inviteAlreadyActivated_uidCodec = protocol.getCodec(TypeCodecInfo(String::class, false));
		}

			/**
			 * Compares methodId with the three known ids. Only the first carries a payload, a uid
			 * string decoded from the buffer, and any other id is ignored.
			 */
			override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
			if (methodId == _inviteAlreadyActivatedId) {
    					client.inviteAlreadyActivated(_inviteAlreadyActivated_uidCodec.decode(protocolBuffer) as String)		}		else if (methodId == _inviteFreeId) {
    					client.inviteFree()		}		else if (methodId == _inviteNotFoundId) {
    					client.inviteNotFound()		}
			}
		
}
