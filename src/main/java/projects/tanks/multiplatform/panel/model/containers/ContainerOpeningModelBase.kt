/*
 * Ties a client-side model for opening containers to the network protocol: incoming server calls
 * reach invoke, are matched by method id, decoded from the buffer and passed to the abstract
 * handlers a subclass supplies. Outgoing requests go through the paired server object.
 * Construction builds that server object and both list codecs before any call can be dispatched,
 * then sets id to modelId.
 */
package projects.tanks.multiplatform.panel.model.containers

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.item.container.ContainerGivenItem
import projects.tanks.multiplatform.garage.models.item.container.lootbox.DescriptionRewards
import kotlin.Unit

abstract class ContainerOpeningModelBase : Model<Unit>() {
  lateinit var _openSuccessful_rewardsCodec: ICodec

  lateinit var _setPossibleRewards_rewardsCodec: ICodec

  lateinit var server: ContainerOpeningModelServer

  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  private val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  override var id: Long = 0

  var modelId: Long = 6917607146976649175L

  val _openSuccessfulId: Long = 7206180669797280304L

  val _setPossibleRewardsId: Long = 2862177685574845603L

  /**
   * The property initializers above run first, so modelId and the delegated services exist when
   * initCodecs runs; id is then overwritten from its default of 0.
   */
  init {
    initCodecs()
    id = modelId
  }

  fun initCodecs() {
    server = ContainerOpeningModelServer(this)
    _openSuccessful_rewardsCodec =
        protocol.getCodec(
            ListCodecInfo(TypeCodecInfo(
                ContainerGivenItem::class,
                false
            ),
            false
        )
        )
    _setPossibleRewards_rewardsCodec =
        protocol.getCodec(
            ListCodecInfo(TypeCodecInfo(
                DescriptionRewards::class,
                false
            ),
            false
        )
        )
  }

  /**
   * An id that matches neither constant is ignored, and the buffer is left unread.
   */
  override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    when {
      methodId == _openSuccessfulId -> {
        // The cast is unchecked and relies on the codec having been built for a list of
        // ContainerGivenItem in initCodecs.
        @Suppress("UNCHECKED_CAST")
        openSuccessful(_openSuccessful_rewardsCodec.decode(protocolBuffer) as List<ContainerGivenItem>)
      }

      methodId == _setPossibleRewardsId -> {
        // As above, this relies on the codec from initCodecs having been built for a list of
        // DescriptionRewards.
        @Suppress("UNCHECKED_CAST")
        setPossibleRewards(_setPossibleRewards_rewardsCodec.decode(protocolBuffer) as List<DescriptionRewards>)
      }
    }
  }

  abstract fun openSuccessful(rewards: List<ContainerGivenItem>)

  abstract fun setPossibleRewards(rewards: List<DescriptionRewards>)
}
