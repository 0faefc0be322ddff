/*
 * Sets up the hull smoke model. On construction it creates its server sender and registers a
 * HullSmokeCC codec with the model registry under a fixed 64-bit id, then takes that id as its
 * own. Incoming calls are routed through invoke, which matches no method id, so every call is
 * ignored.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.smoke

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class HullSmokeModelBase() : Model<HullSmokeCC>() {
  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  protected lateinit var server: HullSmokeModelServer;
  /**
   * The cast runs when the object is built, so a subclass that does not implement
   * IHullSmokeModelBase fails with a ClassCastException on construction.
   */
  private val client: IHullSmokeModelBase = this as IHullSmokeModelBase

  private var modelId: Long = createInt64(1546360680, 1128943603)

  override var id: Long = 0
  /**
   * Runs after modelId is initialised because initialisers run in declaration order; moving this
   * block above modelId would register the codec under an unset id.
   */
  init {
    initCodecs()
    id = modelId
  }

  /**
   * The when has no branches, so the buffer is never read here.
   */
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    when(methodId) {
    }
  }

  protected fun initCodecs() {
    server = HullSmokeModelServer(this)

    modelRegistry.registerModelConstructorCodec(modelId,protocol.getCodec(TypeCodecInfo(HullSmokeCC::class, false)))
  }

}
