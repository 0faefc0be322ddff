/*
 * Receives server-to-client calls for the partner model and passes each one to the client
 * interface. Construction runs initCodecs, which creates the server proxy, registers the
 * CompositePartnerCC codec under modelId, and fetches the IGameObject codec. invoke matches the
 * incoming method id against the six id fields and calls the matching ICompositePartnerModelBase
 * method. Only setPartnerObject reads an argument from the buffer. A subclass must itself
 * implement ICompositePartnerModelBase, because client is this object cast to that interface.
 */
package projects.tanks.multiplatform.entrance.model.entrance.partners

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.Int64Kt

public open class CompositePartnerModelBase : Model<CompositePartnerCC>() {
    /**
     * The cast runs during construction, so a subclass that lacks the interface fails with
     * ClassCastException before any call arrives.
     */
    private val client: ICompositePartnerModelBase = this as ICompositePartnerModelBase

    private lateinit var _setPartnerObject_partnerObjectCodec: ICodec

    protected lateinit var server: CompositePartnerModelServer

    public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)


    public val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    /**
     * Each id is built by Int64Kt.createInt64 from two Int halves.
     */
    private var modelId: Long = Int64Kt.createInt64(119483168, -902850894)

    public val _linkAlreadyExistsId: Long = Int64Kt.createInt64(1311759417, -1469962579)

    public val _loginFailedId: Long = Int64Kt.createInt64(1900698747, 429778913)

    public val _setPartnerObjectId: Long = Int64Kt.createInt64(1922813084, 1169013396)

    public val _showTutorialId: Long = Int64Kt.createInt64(1248008117, 296674690)

    public val _startPartnerRegistrationId: Long = Int64Kt.createInt64(547591075, 572045158)

    public val _wrongPasswordId: Long = Int64Kt.createInt64(826220945, -1410348991)

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below modelId and the two service delegates that initCodecs reads.
     */
    init {
        initCodecs()
    }

    protected fun initCodecs() {
        server = CompositePartnerModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(CompositePartnerCC::class,
                false)))
        _setPartnerObject_partnerObjectCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    }

    /**
     * A method id with no matching branch falls through the when untouched, and its buffer is left
     * unread.
     */
    public override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer): Unit {
        when(methodId) {
            _linkAlreadyExistsId ->  client.linkAlreadyExists()
            _loginFailedId ->  client.loginFailed()
            // The decoded value is cast to IGameObject, so a null or mismatched value throws here.
            _setPartnerObjectId ->  client.setPartnerObject(_setPartnerObject_partnerObjectCodec.decode(protocolBuffer) as
                    IGameObject)
            _showTutorialId ->  client.showTutorial()
            _startPartnerRegistrationId ->  client.startPartnerRegistration()
            _wrongPasswordId ->  client.wrongPassword()
        }
    }

    /**
     * Takes modelId's value, which is already set because modelId is declared above.
     */
    public override var id: Long = modelId
}
