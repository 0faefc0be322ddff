/*
 * Takes social network panel events from the server and passes them to the client callbacks.
 * Construction creates the server helper, registers the SocialNetworkPanelCC constructor codec
 * under the model id, and looks up one String codec for each method that carries a
 * socialNetworkId. invoke matches the incoming method id against four fixed ids, decodes the
 * argument from the buffer when there is one, and calls the matching ISocialNetworkPanelModelBase
 * method on this same object.
 */
package projects.tanks.multiplatform.panel.model.socialnetwork

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class SocialNetworkPanelModelBase : Model<SocialNetworkPanelCC>() {
    private lateinit var _linkAlreadyExists_socialNetworkIdCodec: ICodec
    private lateinit var _linkCreated_socialNetworkIdCodec: ICodec
    private lateinit var _unlinkSuccess_socialNetworkIdCodec: ICodec
    protected lateinit var server: SocialNetworkPanelModelServer
    val protocol by ServiceDelegate(IProtocol::class)
    val modelRegistry by ServiceDelegate(ModelRegistry::class)
    /**
     * Subclasses must implement ISocialNetworkPanelModelBase; otherwise this cast throws
     * ClassCastException during construction.
     */
    private val client: ISocialNetworkPanelModelBase = this as ISocialNetworkPanelModelBase
    private var modelId: Long = createInt64(439695750, 646961384)
    override var id: Long = modelId
    /**
     * invoke compares the incoming method id against each of these createInt64 values.
     */
    val _linkAlreadyExistsId: Long = createInt64(964446817, -340367443)
    val _linkCreatedId: Long = createInt64(455315457, 289812863)
    val _unlinkSuccessId: Long = createInt64(2086735179, -395191971)
    val _validationFailedId: Long = createInt64(1997552645, -744590077)
    init {
        initCodecs()
    }
    protected fun initCodecs() {
        server = SocialNetworkPanelModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(SocialNetworkPanelCC::class, false)))
        _linkAlreadyExists_socialNetworkIdCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _linkCreated_socialNetworkIdCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _unlinkSuccess_socialNetworkIdCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }
    /**
     * An id that matches no branch falls through the when with no effect, and the buffer is left
     * unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _linkAlreadyExistsId -> {
                val socialNetworkId = _linkAlreadyExists_socialNetworkIdCodec.decode(protocolBuffer) as String
                client.linkAlreadyExists(socialNetworkId)
            }
            _linkCreatedId -> {
                val socialNetworkId = _linkCreated_socialNetworkIdCodec.decode(protocolBuffer) as String
                client.linkCreated(socialNetworkId)
            }
            _unlinkSuccessId -> {
                val socialNetworkId = _unlinkSuccess_socialNetworkIdCodec.decode(protocolBuffer) as String
                client.unlinkSuccess(socialNetworkId)
            }
            // validationFailed carries no argument, so nothing is decoded from the buffer.
            _validationFailedId -> {
                client.validationFailed()
            }
        }
    }
}
