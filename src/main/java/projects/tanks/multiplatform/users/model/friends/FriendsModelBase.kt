/*
 * Dispatches server replies about friend requests to the client callback. Initialization creates
 * the server proxy, registers the FriendsCC constructor codec under the model id and fetches one
 * String codec per uid-carrying message. invoke compares the incoming method id against seven
 * known ids, decodes the arguments in wire order and calls the matching client method. Ids that
 * match none of them are ignored.
 */
package projects.tanks.multiplatform.users.model.friends

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class FriendsModelBase() : Model<FriendsCC>() {
  val protocol by ServiceDelegate<IProtocol>()

  val modelRegistry by ServiceDelegate<ModelRegistry>()

  /**
   * Each of these four codecs decodes a String uid. They are fetched separately from the protocol
   * but with identical type info.
   */
  private lateinit var _acceptedLimitExceeded_uidCodec: ICodec

  private lateinit var _alreadyInAcceptedFriends_uidCodec: ICodec

  private lateinit var _alreadyInIncomingFriends_uidCodec: ICodec

  private lateinit var _alreadyInOutgoingFriends_uidCodec: ICodec

  lateinit var server: FriendsModelServer
    protected set

  // The concrete subclass is expected to implement the client interface
  private val client: IFriendsModelBase = this as IFriendsModelBase

  /**
   * Key under which the FriendsCC constructor codec is registered; init also copies it into id.
   */
  private var modelId: Long = createInt64(1693173045, 628784534)

  val _acceptSuccessId: Long = createInt64(608205693, 1898592764)

  val _acceptedLimitExceededId: Long = createInt64(370363039, 338480872)

  val _alreadyInAcceptedFriendsId: Long = createInt64(311681954, 1684738000)

  val _alreadyInIncomingFriendsId: Long = createInt64(348947857, -1693710961)

  val _alreadyInOutgoingFriendsId: Long = createInt64(444676649, 1880663147)

  val _incomingLimitExceededId: Long = createInt64(910302409, -1168735433)

  val _yourAcceptedLimitExceededId: Long = createInt64(766260615, -36774901)

  override var id: Long = 0

  init {
    initCodecs()
    this.id = modelId
  }

  protected fun initCodecs() {
    server = FriendsModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(FriendsCC::class, false)))
    _acceptedLimitExceeded_uidCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    _alreadyInAcceptedFriends_uidCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    _alreadyInIncomingFriends_uidCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    _alreadyInOutgoingFriends_uidCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
  }

  override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    if (methodId == _acceptSuccessId) {
      // acceptSuccess takes a raw 64-bit integer read straight from the buffer, not through a
      // codec.
      client.acceptSuccess(protocolBuffer.buffer.readInt64())
      return
    }
    if (methodId == _acceptedLimitExceededId) {
      client.acceptedLimitExceeded((_acceptedLimitExceeded_uidCodec.decode(protocolBuffer)) as String)
      return
    }
    if (methodId == _alreadyInAcceptedFriendsId) {
      client.alreadyInAcceptedFriends((_alreadyInAcceptedFriends_uidCodec.decode(protocolBuffer)) as String)
      return
    }
    if (methodId == _alreadyInIncomingFriendsId) {
      // Kotlin evaluates arguments left to right, so the uid string is decoded before the 64-bit
      // integer. Swapping them would misread the payload.
      client.alreadyInIncomingFriends((_alreadyInIncomingFriends_uidCodec.decode(protocolBuffer)) as String,
      protocolBuffer.buffer.readInt64())
      return
    }
    if (methodId == _alreadyInOutgoingFriendsId) {
      client.alreadyInOutgoingFriends((_alreadyInOutgoingFriends_uidCodec.decode(protocolBuffer)) as String)
      return
    }
    // The two limit-exceeded notifications carry no arguments, so nothing is read from the buffer
    // for them.
    if (methodId == _incomingLimitExceededId) {
      client.incomingLimitExceeded()
      return
    }
    if (methodId == _yourAcceptedLimitExceededId) {
      client.yourAcceptedLimitExceeded()
      return
    }
  }
}
