/*
 * Receives server calls for the juggernaut ultimate effect. Construction registers the
 * JuggernautUltimateCC codec under modelId and prepares one codec for each argument of
 * showUltimateUsed. invoke uses those codecs to decode a matching call from the buffer and passes
 * it to this object as IJuggernautUltimateEffectModelBase.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.juggernaut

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

open class JuggernautUltimateEffectModelBase : Model<JuggernautUltimateCC>() {
  protected lateinit var server: JuggernautUltimateEffectModelServer
  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  /**
   * The cast runs while the object is built, so construction fails with ClassCastException if the
   * runtime class does not implement IJuggernautUltimateEffectModelBase.
   */
  private val client: IJuggernautUltimateEffectModelBase = this as IJuggernautUltimateEffectModelBase

  private var modelId: Long = createInt64(2082898043, -1742089564)

  private lateinit var _showUltimateUsed_tankObjectCodec: ICodec
  private val _showUltimateUsedId: Long = createInt64(749592170, 1856314244)

  private lateinit var _showUltimateUsed_tanksPushedCodec: ICodec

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
    server = JuggernautUltimateEffectModelServer(this)


    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(JuggernautUltimateCC::class, false)))

    _showUltimateUsed_tankObjectCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))

    _showUltimateUsed_tanksPushedCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))
  }

  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    when (methodId) {
      // The decoding order, tankObject and then tanksPushed, must match the order in the buffer.
      // Any other methodId is ignored without error.
      _showUltimateUsedId -> {
        val client = client
        val tankObject = _showUltimateUsed_tankObjectCodec.decode(protocolBuffer) as IGameObject
        val tanksPushed = _showUltimateUsed_tanksPushedCodec.decode(protocolBuffer) as List<IGameObject>
        client.showUltimateUsed(tankObject, tanksPushed)
      }
    }
  }

}
