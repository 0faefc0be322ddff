/*
 * Receives matchmaking group notifications and routes each one to a handler. At construction it
 * registers the MatchmakingGroupCC constructor codec and caches codecs for the two structured
 * payloads. invoke then reads the method id, decodes the arguments from the buffer, and calls the
 * matching handler on the subclass. The handlers are not on this class: the subclass is expected
 * to implement IMatchmakingGroupNotifyModelBase.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class MatchmakingGroupNotifyModelBase() : Model<MatchmakingGroupCC>() {

	/**
	 * These codecs are filled by initCodecs and reused for every addUser and userMountedItem call.
	 */
	private lateinit var _addUser_userDataCodec: ICodec
	private lateinit var _userMountedItem_userDataCodec: ICodec
	protected lateinit var server: MatchmakingGroupNotifyModelServer

	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
	/**
	 * This cast runs during construction, so a subclass that does not implement the handler
	 * interface fails with ClassCastException when it is created.
	 */
	private val client = this as IMatchmakingGroupNotifyModelBase
	private var modelId: Long = createInt64(24345264, -1141305498)
	/**
	 * invoke compares incoming method ids against these fixed values, so they must match what the
	 * sender uses.
	 */
	private val _addUserId: Long = createInt64(457644934, 1356384143)
	private val _removeUserId: Long = createInt64(1473935785, 1650079766)
	private val _userMountedItemId: Long = createInt64(796961862, -1942684603)
	private val _userNotReadyId: Long = createInt64(907288320, 709901878)
	private val _userReadyId: Long = createInt64(1710113617, 1839810627)

	/**
	 * This block comes after the property initializers, so modelId is already set when initCodecs
	 * uses it; if it were moved above them, modelId would still be zero during registration.
	 */
	init {
		initCodecs()
	}

	override var id: Long = modelId

	fun get_addUserId(): Long{
		return _addUserId
	}

	fun get_removeUserId(): Long{
		return _removeUserId
	}

	fun get_userMountedItemId(): Long{
		return _userMountedItemId
	}

	fun get_userNotReadyId(): Long{
		return _userNotReadyId
	}

	fun get_userReadyId(): Long{
		return _userReadyId
	}

	protected fun initCodecs(){
		this.server = MatchmakingGroupNotifyModelServer(this)
		// The model's constructor data is decoded with the MatchmakingGroupCC codec registered
		// under modelId.
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(MatchmakingGroupCC::class, false)))
		_addUser_userDataCodec = protocol.getCodec(TypeCodecInfo(MatchmakingUserData::class, false))
		_userMountedItem_userDataCodec = protocol.getCodec(TypeCodecInfo(MountItemsUserData::class, false))
	}

	/**
	 * A method id matching none of the branches is ignored, and nothing is read from the buffer.
	 */
	override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer){
		when (methodId) {
			_addUserId -> {
				val userDataCodec = _addUser_userDataCodec
				// The decoded value is cast, so a codec that returns another type throws
				// ClassCastException.
				client.addUser(userDataCodec.decode(protocolBuffer) as MatchmakingUserData)
				}
			_removeUserId -> {
				// removeUser, userNotReady and userReady carry a bare 64-bit user id instead of a
				// codec-encoded object.
				client.removeUser(protocolBuffer.buffer.readInt64())
			}
			_userMountedItemId -> {
				val userDataCodec = _userMountedItem_userDataCodec
				client.userMountedItem(userDataCodec.decode(protocolBuffer) as MountItemsUserData)
			}
			_userNotReadyId -> {
				client.userNotReady(protocolBuffer.buffer.readInt64())
			}
			_userReadyId -> {
				client.userReady(protocolBuffer.buffer.readInt64())
			}
		}
	}
}
