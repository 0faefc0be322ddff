/*
 * Sets up the data-owner model and takes no incoming calls. During construction initCodecs creates
 * the server helper and registers a DataOwnerCC codec under modelId. The init block then copies
 * modelId into id. invoke has no branches, so every method id is ignored.
 */
package projects.tanks.multiplatform.commons.models.runtime

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

@Suppress("UNCHECKED_CAST")
open class DataOwnerModelBase : Model<DataOwnerCC>() {
  
  override var id = 0L // заполняется в блоке инита    
  protected lateinit var server: DataOwnerModelServer // будем инициализировать в блоке инита
  
  
  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  
  
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  // subclasses are expected to implement the client interface
  private val client: IDataOwnerModelBase = this as IDataOwnerModelBase
  /**
   * Property initializers run in declaration order, so this value exists before the init block
   * passes it to the codec registration.
   */
  private var modelId: Long = createInt64(1160870944, 208895362)
  
  
  
  init {
    initCodecs() // инициализируем протокольные кодеки
    id = modelId // инициализируем идентификатор модели
  }
      
  protected fun initCodecs() {
      server = DataOwnerModelServer(this)
      
      // Both service delegates are read here, during construction, so the protocol and model
      // registry services must be available before the model is created.
      modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(DataOwnerCC::class, false)))
      
  }
  
  override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }
}
