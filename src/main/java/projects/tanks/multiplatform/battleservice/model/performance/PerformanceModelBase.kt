/*
 * A client-side performance model. Building it registers a PerformanceCC codec under its model id
 * and creates a PerformanceModelServer. It handles no incoming calls.
 */
package projects.tanks.multiplatform.battleservice.model.performance

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class PerformanceModelBase : Model<PerformanceCC>() {
  protected lateinit var server: PerformanceModelServer
  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  /**
   * The cast runs at construction, so a subclass must implement IPerformanceModelBase or
   * construction throws.
   */
  private val client: IPerformanceModelBase = this as IPerformanceModelBase
  private var modelId: Long = 0L
  public override var id: Long = 0L
  init {
    modelId = createInt64(181133769, 676290849)
  }
  /**
   * Property initializers and init blocks run in declaration order, so protocol, modelRegistry and
   * modelId are all ready before initCodecs uses them here.
   */
  init {
    initCodecs()
    id = modelId
  }
  protected fun initCodecs() {
    server = PerformanceModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(PerformanceCC::class, false)))
  }
  /**
   * Empty, so every incoming method id is ignored.
   */
  public override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }
}
