/*
 * Sets up the rank-up referrer award model. Construction creates its outgoing-call sender and
 * assigns the fixed model id. Its state type is Unit, and it registers no constructor codec.
 * invoke has an empty body, so it ignores every incoming method id and reads nothing from the
 * buffer.
 */
package projects.tanks.multiplatform.users.model.referrerbonus

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64
import kotlin.Unit

public open class RankUpReferrerAwardModelBase : Model<Unit>() {
  protected lateinit var server: RankUpReferrerAwardModelServer

  public val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  /**
   * A subclass that does not implement IRankUpReferrerAwardModelBase makes construction throw
   * ClassCastException.
   */
  private val client: IRankUpReferrerAwardModelBase = this as IRankUpReferrerAwardModelBase

  private var modelId: Long = createInt64(2055575281, -1485567427)

  public override var `id`: Long = 0L

  init {
    initCodecs()
    `id` = modelId
  }

  protected fun initCodecs() {
    server = RankUpReferrerAwardModelServer(this)
  }

  public override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer): Unit {
  }
}
