/*
 * Constructing the model creates its server helper and registers a codec for ShotgunSFXCC under a
 * fixed model identifier, which then becomes the model's id. The protocol and registry come
 * through ServiceDelegate, and invoke ignores every method.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.sfx

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ShotgunSFXModelBase() : Model<ShotgunSFXCC>() {
  protected lateinit var server:  ShotgunSFXModelServer

  val protocol:  IProtocol by ServiceDelegate(IProtocol::class, null)

  val modelRegistry:  ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  /**
   * Evaluated during construction, before the init block; throws ClassCastException unless the
   * runtime object also implements IShotgunSFXModelBase.
   */
  private val client:  IShotgunSFXModelBase = this as IShotgunSFXModelBase

  private var modelId:  Long = createInt64(179431987, 214974876)

  override var id:  Long = 0
  protected fun initCodecs() {
    server = ShotgunSFXModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ShotgunSFXCC::class, false)))
  }

  /**
   * initCodecs can read modelId here because property initializers run before this block.
   */
  init {
    initCodecs()
    id = modelId
  }

  override fun invoke(methodId:  Long, protocolBuffer:  ProtocolBuffer){
    // This model has no client methods to dispatch.
  }
}
