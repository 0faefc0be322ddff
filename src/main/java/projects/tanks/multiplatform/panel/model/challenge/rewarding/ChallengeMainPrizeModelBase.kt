/*
 * Sets up a client model whose constructor data is ChallengeMainPrizeCC. On construction,
 * initCodecs creates its ChallengeMainPrizeModelServer and registers, under modelId, a codec for
 * that class with the model registry; id is then set to modelId. invoke handles no method ids, so
 * every incoming call is ignored.
 */
package projects.tanks.multiplatform.panel.model.challenge.rewarding

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

abstract class ChallengeMainPrizeModelBase : Model<ChallengeMainPrizeCC?>() {
  @Suppress("LateinitUsage")
  lateinit var server: ChallengeMainPrizeModelServer

  private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

  private val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

  private var modelId = 42075322267262700L

  /**
   * Stays 0 only until init assigns modelId.
   */
  override var id = 0L

  init {
    initCodecs()
    id = modelId
  }

  fun initCodecs() {
    server = ChallengeMainPrizeModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId,
          protocol.getCodec(TypeCodecInfo(ChallengeMainPrizeCC::class, false))
          )
  }

  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    when (methodId) {
    }
  }

}
