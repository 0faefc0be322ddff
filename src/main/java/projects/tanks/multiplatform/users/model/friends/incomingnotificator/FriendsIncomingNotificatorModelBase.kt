/*
 * Connects the friends incoming-notification model to its wire protocol. Construction creates the
 * outgoing-call sender, registers a UserContainerCC constructor codec under the model id, and sets
 * id. Incoming server calls are routed by method id to the client interface that the concrete
 * subclass implements. Each of the two known calls carries one 64-bit user id.
 */
package projects.tanks.multiplatform.users.model.friends.incomingnotificator

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.users.model.friends.container.UserContainerCC

public open class FriendsIncomingNotificatorModelBase : Model<UserContainerCC>() {
  public lateinit var server: FriendsIncomingNotificatorModelServer
    protected set

  public val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  /**
   * The cast runs during construction, so a subclass that does not implement
   * IFriendsIncomingNotificatorModelBase throws ClassCastException when built.
   */
  private val client: IFriendsIncomingNotificatorModelBase =
      this as IFriendsIncomingNotificatorModelBase

  private var modelId: Long = createInt64(1435596993, -649634714)

  public val _onAddingId: Long = createInt64(1727765184, 1572488911)

  public val _onRemovedId: Long = createInt64(2021113166, -552663310)

  public override var `id`: Long = 0L

  /**
   * The init block comes after the id fields, so modelId is already set when initCodecs registers
   * the codec.
   */
  init {
    initCodecs()
    `id` = modelId
  }

  protected fun initCodecs() {
    server = FriendsIncomingNotificatorModelServer(this)

    modelRegistry.registerModelConstructorCodec(modelId,
        protocol.getCodec(TypeCodecInfo(UserContainerCC::class, false)))
  }

  // Dispatches an incoming server call to the client by its method id.
  public override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer): Unit {
    // Unknown method ids are ignored, and the buffer is not read.
    if (methodId == _onAddingId) {
      return client.onAdding(protocolBuffer.buffer.readInt64())
    } else if (methodId == _onRemovedId) {
      return client.onRemoved(protocolBuffer.buffer.readInt64())
    }
  }
}
