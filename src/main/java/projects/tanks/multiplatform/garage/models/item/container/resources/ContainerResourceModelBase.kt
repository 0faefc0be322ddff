/*
 * Model that only takes in container image data. At construction it binds itself as its own
 * client, creates the server stub and registers the ContainerResourceCC codec under its model id.
 */
package projects.tanks.multiplatform.garage.models.item.container.resources

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

 open class ContainerResourceModelBase : Model<ContainerResourceCC>() {
protected lateinit var server: ContainerResourceModelServer 
   val protocol by ServiceDelegate(IProtocol::class)
   val modelRegistry by ServiceDelegate(ModelRegistry::class)
    private val client: IContainerResourceModelBase;
private var modelId: Long = createInt64(2026439620, 526365180);
override var id: Long = 0
  init {  
      // Subclasses must implement IContainerResourceModelBase, or construction throws.
      client = this as IContainerResourceModelBase 
      initCodecs()
      this.id=modelId
  }

  protected fun initCodecs(){
      server = ContainerResourceModelServer(this)
modelRegistry.registerModelConstructorCodec(modelId,protocol.getCodec(TypeCodecInfo(ContainerResourceCC::class, false)));
}

  /**
   * Incoming method calls are ignored, whatever their id.
   */
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }

}
