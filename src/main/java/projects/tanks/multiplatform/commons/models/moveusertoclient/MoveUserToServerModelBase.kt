/*
 * Receives calls for one model and passes them to the client interface. Construction runs
 * initCodecs, which creates the server helper, and then sets id from modelId. invoke matches the
 * incoming method id. For the move id it reads one int from the buffer and forwards it to move.
 */
package projects.tanks.multiplatform.commons.models.moveusertoclient

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

@Suppress("UNCHECKED_CAST")
open class MoveUserToServerModelBase : Model<Unit>() {
  
  override var id = 0L // заполняется в блоке инита    
  /**
   * lateinit, so it must not be read before initCodecs has run; the init block runs initCodecs
   * during construction.
   */
  protected lateinit var server: MoveUserToServerModelServer // будем инициализировать в блоке инита
  
  
  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  
  
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  // subclasses are expected to implement the client interface
  private val client: IMoveUserToServerModelBase = this as IMoveUserToServerModelBase
  /**
   * Declared before the init block, so it is already set when init copies it into id.
   */
  private var modelId: Long = createInt64(1594319086, -307533593)
  
  init {
    initCodecs() // инициализируем протокольные кодеки
    id = modelId // инициализируем идентификатор модели
  }
      
  protected fun initCodecs() {
      server = MoveUserToServerModelServer(this)
  }
  
  val _moveId = createInt64(1584343746, -1931074163)
  override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
      when(methodId) {
          // The int is read only for this id. Any other method id matches no branch and leaves the
          // buffer unread.
          _moveId -> client.move(protocolBuffer.buffer.readInt())
      }        
  }
}
