/*
 * Client model that, on construction, creates its server stub and registers an ArtilleryCC
 * constructor codec under a fixed model ID. Because initializers run in declaration order, modelId
 * is set before the init block calls initCodecs.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ArtilleryModelBase:Model<ArtilleryCC>() {
  protected lateinit var server:ArtilleryModelServer
  val protocol:IProtocol by ServiceDelegate(IProtocol::class, null)
  val modelRegistry:ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  /**
   * Construction throws here unless the subclass also implements IArtilleryModelBase.
   */
  private val client:IArtilleryModelBase = this as IArtilleryModelBase

  private var modelId:Long = createInt64(1546475564, -1431010080)

  override var id:Long = 0
  init {
		initCodecs()
		id = modelId
	}

  protected fun initCodecs() {
		server = ArtilleryModelServer(this)
		
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ArtilleryCC::class, false)))
  }

  /**
   * No method IDs are handled, so the call returns without reading the buffer.
   */
  override operator fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
  }
}
