/*
 * Dispatches four server-to-client calls to the subclass through ILoginByHashModelBase. Two are
 * failure notices without arguments, and two carry a hash string decoded from the incoming buffer.
 * initCodecs runs from init. It creates the LoginByHashModelServer for outgoing calls and looks up
 * the string codecs that the decoding branches need.
 */
package projects.tanks.multiplatform.entrance.model.entrance.loginbyhash

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class LoginByHashModelBase() : Model<Unit>() {

    /**
     * Fails at construction if the subclass does not implement ILoginByHashModelBase.
     */
    private val client: ILoginByHashModelBase = this as ILoginByHashModelBase
    lateinit var server: LoginByHashModelServer
        protected set
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private var modelId: Long = createInt64(1662174151, -1895153624);

    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = LoginByHashModelServer(this)
        // These lateinit fields are declared below the init block without initializers, so the
        // values set here are not overwritten later in construction.
        _rememberAccount_hashCodec = protocol.getCodec(TypeCodecInfo(String::class, false));
        _rememberUsersHash_hashCodec = protocol.getCodec(TypeCodecInfo(String::class, false));
    }

    /**
     * Each id selects one callback, and an unknown id is ignored. For the two hash calls the
     * decoded value is cast to String, so a non-String result throws.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _loginByHashFailedId) {
            client.loginByHashFailed()
        } else if (methodId == _loginBySingleUseHashFailedId) {
            client.loginBySingleUseHashFailed()
        } else if (methodId == _rememberAccountId) {
            client.rememberAccount(_rememberAccount_hashCodec.decode(protocolBuffer) as String)
        } else if (methodId == _rememberUsersHashId) {
            client.rememberUsersHash(_rememberUsersHash_hashCodec.decode(protocolBuffer) as String)
        }
    }

    // _loginByHashFailed
    val _loginByHashFailedId: Long = createInt64(2026019693, 504774578)

    // _loginBySingleUseHashFailed
    val _loginBySingleUseHashFailedId: Long = createInt64(1347129984, 911924633)

    // _rememberAccount
    val _rememberAccountId: Long = createInt64(1836812020, 986666173)
    private lateinit var _rememberAccount_hashCodec: ICodec;

    // _rememberUsersHash
    val _rememberUsersHashId: Long = createInt64(55211289, -1109675316)
    private lateinit var _rememberUsersHash_hashCodec: ICodec;

}
