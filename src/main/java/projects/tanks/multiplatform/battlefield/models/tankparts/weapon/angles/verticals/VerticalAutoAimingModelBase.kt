/*
 * Sets up the vertical auto-aiming model. On construction it creates its server sender and takes a
 * fixed 64-bit id. Its constructor data type is Unit, and it registers no codec. invoke matches no
 * method id, so incoming calls are ignored.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.angles.verticals

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class VerticalAutoAimingModelBase() : Model<Unit>() {
  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  protected lateinit var server: VerticalAutoAimingModelServer;
  /**
   * The cast is checked at construction, so a subclass that lacks IVerticalAutoAimingModelBase
   * throws a ClassCastException when created.
   */
  private val client: IVerticalAutoAimingModelBase = this as IVerticalAutoAimingModelBase

  private var modelId: Long = createInt64(504614809, -1413592676)

  override var id: Long = 0
  /**
   * Must stay below modelId so that id receives the initialised value.
   */
  init {
    initCodecs()
    id = modelId
  }

  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    when(methodId) {
    }
  }

  protected fun initCodecs() {
    server = VerticalAutoAimingModelServer(this)

  }

}
