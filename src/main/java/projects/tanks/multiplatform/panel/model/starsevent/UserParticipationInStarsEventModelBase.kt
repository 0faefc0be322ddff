/*
 * Dispatches the stars event model's incoming calls to the client interface that its subclass
 * implements. Construction builds the server proxy and registers the
 * UserParticipationInStarsEventCC codec as this model's constructor codec under modelId. It also
 * fetches a Boolean codec for changeParticipation.
 */
package projects.tanks.multiplatform.panel.model.starsevent

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class UserParticipationInStarsEventModelBase : Model<UserParticipationInStarsEventCC>() {

  private lateinit var _changeParticipation_isParticipantCodec : ICodec
  protected lateinit var server : UserParticipationInStarsEventModelServer
  

  val protocol : IProtocol by ServiceDelegate()
  val modelRegistry : ModelRegistry by ServiceDelegate()

  /**
   * Subclasses must implement IUserParticipationInStarsEventModelBase, or this cast throws
   * ClassCastException at construction.
   */
  private val client = this as IUserParticipationInStarsEventModelBase
  private var modelId = createInt64(1350435560,1041959063)
  override var id = modelId

  val _changeParticipationId = createInt64(648070143,-974880371)
  

  init {
    initCodecs()
    id = modelId
  }

  protected fun initCodecs() {
    server = UserParticipationInStarsEventModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(UserParticipationInStarsEventCC::class, false)))
    _changeParticipation_isParticipantCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
  }

  override operator fun invoke(methodId : Long, protocolBuffer : ProtocolBuffer) {
    when (methodId) {
      // Reads one Boolean from the buffer and passes it to the client. Any other method id is
      // ignored.
      _changeParticipationId -> client.changeParticipation(_changeParticipation_isParticipantCodec.decode(protocolBuffer) as Boolean
      )
    }
  }

  
}
