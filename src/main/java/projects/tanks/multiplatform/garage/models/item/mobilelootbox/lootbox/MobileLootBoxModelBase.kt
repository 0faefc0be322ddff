/*
 * Routes server calls for the mobile loot box model: invoke matches the incoming method id against
 * three fixed ids, decodes the arguments from the protocol buffer and forwards them through
 * client. The init block first runs initCodecs, which creates the server proxy and the reward list
 * codec, then sets id. Because client is a cast of this made during construction, a subclass that
 * does not implement IMobileLootBoxModelBase fails with ClassCastException.
 */
package projects.tanks.multiplatform.garage.models.item.mobilelootbox.lootbox

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

/**
 * Базовая функциональность модели мобильного лутбокса.
 */
open class MobileLootBoxModelBase : Model<Unit>() {

 /**
  * Сервер модели.
  */
  lateinit var server: MobileLootBoxModelServer
  /**
   * Only this class and its subclasses may replace the server; initCodecs assigns it while the
   * object is being constructed.
   */
  protected set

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
  private val client: IMobileLootBoxModelBase = this as IMobileLootBoxModelBase


  /**
   * Идентификатор модели.
   */
  private var modelId: Long = createInt64(793986940, 265050196)
  override var id: Long = 0

  /**
   * Идентификатор метода openSuccessful.
   */  
  val _openSuccessfulId = createInt64(812687689, 208178107)

  /**
   * Идентификатор метода openingFailed.
   */  
  val _openingFailedId = createInt64(857495400, 624501804)

  /**
   * Идентификатор метода updateCount.
   */  
  val _updateCountId = createInt64(1398628694, -1349788069)

    /**
     * Вызывает метод модели по идентификатору.
     */ 
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // A method id that matches none of the three is ignored without error.
        if (methodId == _openSuccessfulId) {
            // The list codec returns an untyped value, so this unchecked cast relies on the codec
            // having been built for MobileLoot elements.
            client.openSuccessful(openSuccessfulRewardsCodec.decode(protocolBuffer) as List<MobileLoot>)
        } else if (methodId == _openingFailedId) {
            client.openingFailed()
        } else if (methodId == _updateCountId) {
            // The count is read as a raw int straight from the buffer, with no codec involved.
            client.updateCount(protocolBuffer.buffer.readInt())
        }
    }

    /**
     * Кодек для метода openSuccessful.
     */
    private lateinit var openSuccessfulRewardsCodec: ICodec

    /**
     * Инициализация кодеков модели.
     */
    protected fun initCodecs() {
        server = MobileLootBoxModelServer(this)
        openSuccessfulRewardsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(MobileLoot::class, false), false))
    }

  /**
   * Инициализирует кодеки и идентификатор модели.
   */
  init {
    initCodecs()
    id = modelId
  }
}
