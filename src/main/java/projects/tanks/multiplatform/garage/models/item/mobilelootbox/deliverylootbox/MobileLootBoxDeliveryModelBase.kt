package projects.tanks.multiplatform.garage.models.item.mobilelootbox.deliverylootbox

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

/**
 * Базовая функциональность модели доставки мобильных лутбоксов.
 */
open class MobileLootBoxDeliveryModelBase : Model<MobileLootBoxDeliveryCC>() {

 /**
  * Сервер модели.
  */
  protected lateinit var server: MobileLootBoxDeliveryModelServer

  /**
   * Протокол.
   */
  val protocol: IProtocol by ServiceDelegate()

  /**
   * Регистр моделей.
   */
  val modelRegistry: ModelRegistry by ServiceDelegate()

  /**
   * Интерфейс для вызовов клиента.
   */
  private val client: IMobileLootBoxDeliveryModelBase = this as IMobileLootBoxDeliveryModelBase


  /**
   * Идентификатор модели.
   */
  private var modelId: Long = createInt64(178556315, 221407476)
  /**
   * Zero until init copies modelId into it.
   */
  override var id: Long = 0

    /**
     * Вызывает метод модели по идентификатору.
     */ 
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

    /**
     * Инициализация кодеков модели.
     */
    protected fun initCodecs() {
        server = MobileLootBoxDeliveryModelServer(this)
        // Ties this model id to the codec that decodes MobileLootBoxDeliveryCC.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(MobileLootBoxDeliveryCC::class, false)))
    }

  /**
   * Регистрирует кодеки включая кодек конструктора.
   */
  init {
    // Runs after the property initializers above, so the client cast has already run. A subclass
    // that does not implement the interface fails before any codec is registered.
    initCodecs()
    id = modelId
  }
}
