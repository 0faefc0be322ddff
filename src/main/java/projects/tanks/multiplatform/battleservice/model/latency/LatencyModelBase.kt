/*
 * Receives server calls for this model by method id and turns the ping id into a call on the
 * ILatencyModelBase view of the same object. Construction creates a LatencyModelServer, which
 * subclasses reach through server to send replies.
 */
package projects.tanks.multiplatform.battleservice.model.latency

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class LatencyModelBase : Model<Unit>() {
  protected lateinit var server: LatencyModelServer
  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  /**
   * This cast runs at construction, so a subclass must implement ILatencyModelBase or building the
   * model throws ClassCastException.
   */
  private val client: ILatencyModelBase = this as ILatencyModelBase
  private var modelId: Long = 0L
  val _pingId: Long
  public override var id: Long = 0L
  init {
    modelId = createInt64(121770418, 618912707)
    _pingId = createInt64(335434599, -27161610)
  }
  /**
   * This block runs after the one above, so modelId is already set when it is copied into id.
   */
  init {
    initCodecs()
    id = modelId
  }
  protected fun initCodecs() {
    server = LatencyModelServer(this)
  }
  /**
   * Any method id other than _pingId is ignored, and the buffer is never read.
   */
  public override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    if (methodId == _pingId) {
      client.ping()
    }
  }
}
