/*
 * Client model that registers its rank-list constructor codec under a fixed id at construction; it
 * handles no server calls.
 */
package projects.tanks.multiplatform.tanksservices.model.rankloader

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class RankLoaderModelBase() : Model<RankLoaderCC>() {
  val protocol: IProtocol by ServiceDelegate()
  val modelRegistry: ModelRegistry by ServiceDelegate()
  protected lateinit var server: RankLoaderModelServer
  /**
   * Construction throws ClassCastException unless a subclass implements IRankLoaderModelBase.
   */
  private val client = this as IRankLoaderModelBase
  private var modelId: Long = createInt64(821241413, -534454215)
  override var id: Long = 0
  /**
   * Property initializers run first, so modelId is set before initCodecs uses it.
   */
  init {
    initCodecs()
    id = modelId
  }
  protected fun initCodecs() {
    server = RankLoaderModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(RankLoaderCC::class, false)))
  }
  /**
   * The body is empty, so every incoming method id is ignored.
   */
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }
}
