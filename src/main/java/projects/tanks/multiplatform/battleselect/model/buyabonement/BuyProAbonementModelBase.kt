/*
 * Sets up a model typed on Unit, so it has no constructor data and registers no constructor codec.
 * Its invoke ignores every incoming method, and the server helper carries the model's one outgoing
 * call.
 */
package projects.tanks.multiplatform.battleselect.model.buyabonement

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class BuyProAbonementModelBase() : Model<Unit>() {
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  /**
   * The cast throws ClassCastException during construction unless the concrete subclass also
   * implements IBuyProAbonementModelBase.
   */
  private val client: IBuyProAbonementModelBase = this as IBuyProAbonementModelBase
  override var id: Long = 0
  protected lateinit var server: BuyProAbonementModelServer
  private var modelId: Long = createInt64(1781362325, 1040106191)
  /**
   * modelId is declared above this block, so it is already set when it is copied into id.
   */
  init {
    initCodecs()
    id = modelId
  }
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }
  protected fun initCodecs() {
    server = BuyProAbonementModelServer(this)
  }
}
