/*
 * Receives registration results for one model and sends each to an IRegistrationModelBase callback
 * on the subclass. The init block first fixes the six incoming method ids. Then initCodecs builds
 * the RegistrationModelServer stub, registers a codec for the RegistrationModelCC constructor data
 * under modelId and prepares the uid-list codec. Only after that is id set to modelId. Afterwards,
 * invoke compares each incoming method id with those six fields.
 */
package projects.tanks.multiplatform.entrance.model.entrance.registration

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public open class RegistrationModelBase() : Model<RegistrationModelCC>() {
    
    private lateinit var _enteredUidIsBusy_advisedUidsCodec: ICodec
    
    protected lateinit var server: RegistrationModelServer
    
    public val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    
    public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    
    /**
     * This cast is evaluated during construction, so a subclass that does not implement
     * IRegistrationModelBase throws ClassCastException when it is created.
     */
    private val client: IRegistrationModelBase = this as IRegistrationModelBase
    
    private var modelId: Long = createInt64(576129845, 453074872)
    
    public override var id: Long = 0L
    
    public val _anchorRegistrationId: Long
    
    public val _enteredUidIsBusyId: Long
    
    public val _enteredUidIsFreeId: Long
    
    public val _enteredUidIsIncorrectId: Long
    
    public val _passwordIsIncorrectId: Long
    
    public val _registrationFailedId: Long
    
    init {
        _anchorRegistrationId = createInt64(1757127483, 1517315861)
        _enteredUidIsBusyId = createInt64(290381668, -2011787495)
        _enteredUidIsFreeId = createInt64(290381668, -2011671668)
        _enteredUidIsIncorrectId = createInt64(1011786258, -588410501)
        _passwordIsIncorrectId = createInt64(177292069, 531145411)
        _registrationFailedId = createInt64(663922876, -71252787)
        initCodecs()
        this.id = modelId
    }
    
    protected final fun initCodecs(): Unit {
        server = RegistrationModelServer(this)
        // Registering under modelId ties this model's constructor data to RegistrationModelCC;
        // modelId is already set here because property initializers run before the init block.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(RegistrationModelCC::class, false)))
        _enteredUidIsBusy_advisedUidsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(String::class, false), false))
    }
    
    /**
     * Only the enteredUidIsBusy branch reads from protocolBuffer. The other five calls carry no
     * arguments, and an id that matches no branch calls nothing.
     */
    public override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer): Unit {
        if (methodId == _anchorRegistrationId) {
            client.anchorRegistration()
        }
        else if (methodId == _enteredUidIsBusyId) {
            // Decodes a list of non-null strings with the codec built in initCodecs, then casts it
            // unchecked to List<String>.
            client.enteredUidIsBusy(_enteredUidIsBusy_advisedUidsCodec.decode(protocolBuffer) as List<String>)
        }
        else if (methodId == _enteredUidIsFreeId) {
            client.enteredUidIsFree()
        }
        else if (methodId == _enteredUidIsIncorrectId) {
            client.enteredUidIsIncorrect()
        }
        else if (methodId == _passwordIsIncorrectId) {
            client.passwordIsIncorrect()
        }
        else if (methodId == _registrationFailedId) {
            client.registrationFailed()
        }
    }
}
