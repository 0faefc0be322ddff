/*
 * Pairs a loadContainers request, sent through ContainersLoadingModelServer, with a
 * containersLoaded callback that a subclass implements. invoke calls containersLoaded when the
 * incoming method id equals _containersLoadedId, without reading anything from the buffer; any
 * other id is ignored. No codecs are needed, so initCodecs only builds the server object.
 */
package projects.tanks.multiplatform.panel.model.containers

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import kotlin.Unit

abstract class ContainersLoadingModelBase : Model<Unit>() {
  lateinit var server: ContainersLoadingModelServer

  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  private val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  override var id: Long = 0

  var modelId: Long = 2087151818858443034L

  val _containersLoadedId: Long = 2422958285370959450L

  init {
    initCodecs()
    id = modelId
  }

  fun initCodecs() {
    server = ContainersLoadingModelServer(this)
  }

  override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    when {
      methodId == _containersLoadedId -> containersLoaded()
    }
  }

  abstract fun containersLoaded()
}
