/*
 * Decodes incoming calls for the Mammoth ultimate effect and hands them to the subclass.
 * Construction runs initCodecs, which creates the server object, registers the constructor-data
 * codec under modelId and gets codecs for one game object and for a list of them. The id then
 * takes modelId. invoke dispatches on the method id.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.mammoth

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

open class MammothUltimateModelBase : Model<MammothUltimateCC>() {
  private lateinit var _showUltimateUsed_tanksCodec: ICodec

  private lateinit var _showUltimateUsed_userCodec: ICodec

  protected lateinit var server: MammothUltimateModelServer

  public val protocol: IProtocol by ServiceDelegate(IProtocol::class)

  public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

  // The concrete subclass implements the client interface.
  private val client: IMammothUltimateModelBase = this as IMammothUltimateModelBase

  private var modelId: Long = createInt64(465096987, 1359010901)

  public val _showUltimateUsedId: Long = createInt64(772966954, -359243211)

  public override var id: Long = 0L

  /**
   * The property initializers above run first, so the client cast has already thrown
   * ClassCastException if the subclass lacks the interface. modelId is also set before
   * registration and before id copies it.
   */
  init {
    initCodecs()
    id = modelId
  }

  protected fun initCodecs(): Unit {
    server = MammothUltimateModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(MammothUltimateCC::class, false)))
    _showUltimateUsed_userCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    _showUltimateUsed_tanksCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))
  }

  public override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer): Unit {
    if(methodId == _showUltimateUsedId){
        // The user is decoded before the tanks to match their order in the buffer; any other
        // method id is ignored.
        client.showUltimateUsed(_showUltimateUsed_userCodec.decode(protocolBuffer) as IGameObject
            , _showUltimateUsed_tanksCodec.decode(protocolBuffer) as List<IGameObject>)
      }
    }
}
