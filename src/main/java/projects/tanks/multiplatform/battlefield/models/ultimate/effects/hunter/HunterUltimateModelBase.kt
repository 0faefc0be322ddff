/*
 * Receives server calls for the hunter ultimate. Construction registers the HunterUltimateCC codec
 * under modelId and prepares one codec for each argument of showUltimateUsed. invoke uses those
 * codecs to decode a matching call from the buffer and passes it to this object as
 * IHunterUltimateModelBase.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.hunter

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class HunterUltimateModelBase : Model<HunterUltimateCC>() {
  protected lateinit var server: HunterUltimateModelServer
  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  /**
   * The cast runs while the object is built, so construction fails with ClassCastException if the
   * runtime class does not implement IHunterUltimateModelBase.
   */
  private val client: IHunterUltimateModelBase = this as IHunterUltimateModelBase

  private var modelId: Long = createInt64(1026046526, 1304951507)

  private lateinit var _showUltimateUsed_userCodec: ICodec
  private val _showUltimateUsedId: Long = createInt64(804842774, 2066310835)

  private lateinit var _showUltimateUsed_tanksCodec: ICodec

  fun get_showUltimateUsedId(): Long {
    return _showUltimateUsedId
  }

  override var id: Long = 0L

  /**
   * This block must come after every field initializer. If it ran earlier, modelId would still
   * read 0 here, and the later id = 0L initializer would overwrite the assignment.
   */
  init {
    initCodecs()
    id = modelId
  }

  protected fun initCodecs() {
    server = HunterUltimateModelServer(this)


    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(HunterUltimateCC::class, false)))

    _showUltimateUsed_userCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))

    _showUltimateUsed_tanksCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))
  }

  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    when (methodId) {
      // Arguments are decoded in the order they were written, user before tanks. Any other
      // methodId is ignored without error.
      _showUltimateUsedId -> {
        val client = client
        val user = _showUltimateUsed_userCodec.decode(protocolBuffer) as IGameObject
        val tanks = _showUltimateUsed_tanksCodec.decode(protocolBuffer) as List<IGameObject>
        client.showUltimateUsed(user, tanks)
      }
    }
  }

}
