/*
 * Sets up a client model. On construction it creates its server counterpart, passing itself in,
 * and copies a fixed 64-bit value into id. It gets the protocol and registry services through
 * ServiceDelegate.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.rotation

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class ArtilleryHorizontalRotationModelBase : Model<Unit>() {
  protected lateinit var server: ArtilleryHorizontalRotationModelServer

  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  @Suppress("unused")
  private val client: IArtilleryHorizontalRotationModelBase = this as IArtilleryHorizontalRotationModelBase

  private var modelId = createInt64(106197842, 2040989012)

  override var id: Long = 0L

  init {
    initCodecs()
    id = modelId
  }

  protected fun initCodecs() {
    server = ArtilleryHorizontalRotationModelServer(this)
  }

  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }
}
