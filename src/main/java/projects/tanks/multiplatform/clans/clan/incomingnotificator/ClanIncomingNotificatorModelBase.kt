/*
 * Receives server calls for an object whose constructor data is a ContainerCC. Incoming calls are
 * matched by method id, and a 64-bit user id is read from the buffer and passed to onAdding or
 * onRemoved on this same instance, which it casts to IClanIncomingNotificatorModelBase.
 * Construction creates the server proxy for outgoing calls and registers the ContainerCC codec
 * under the model id.
 */
package projects.tanks.multiplatform.clans.clan.incomingnotificator

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.clans.container.ContainerCC

@OptIn(ExperimentalUnsignedTypes::class)
open class ClanIncomingNotificatorModelBase : Model<ContainerCC>() {

  val protocol: IProtocol by ServiceDelegate(IProtocol::class)

  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

  /**
   * The cast runs during construction, so a subclass that does not implement
   * IClanIncomingNotificatorModelBase fails with ClassCastException when it is created.
   */
  private val client: IClanIncomingNotificatorModelBase = this as IClanIncomingNotificatorModelBase

  protected lateinit var server: ClanIncomingNotificatorModelServer

  // 64-bit id built from its high and low 32-bit halves
  private val modelId: Long = 1448266566L.shl(32).or((-1893699662).toLong().and(0xffffffffL))

  override var id: Long = modelId

  /**
   * Initializers run in declaration order. The init block sits after modelId, so modelId is
   * already set when initCodecs registers the codec; above it, the codec would be registered under
   * 0.
   */
  init {
    initCodecs()
  }

  protected fun initCodecs() {
    server = ClanIncomingNotificatorModelServer(this)

    modelRegistry.registerModelConstructorCodec(
      modelId,
      protocol.getCodec(
        TypeCodecInfo(
          ContainerCC::class,
          false
        )
      )
    )

  }

  /**
   * invoke compares incoming method ids against these, and they are built the same way as modelId.
   */
  val _onAddingId: Long = 47370739L.shl(32).or((-335983741).toLong().and(0xffffffffL))

  val _onRemovedId: Long = 1468492941L.shl(32).or(414226622L.and(0xffffffffL))

  @ExperimentalUnsignedTypes
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    if (methodId == _onAddingId) {
      client.onAdding(
        protocolBuffer.buffer.readInt64(),
      )
    } else if (methodId == _onRemovedId) {
      client.onRemoved(
        protocolBuffer.buffer.readInt64(),
      )
    }
  }

}
