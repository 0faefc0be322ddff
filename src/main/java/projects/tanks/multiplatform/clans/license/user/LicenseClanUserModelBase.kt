/*
 * Receives incoming calls for the clan-license user model. Construction registers a
 * LicenseClanUserCC codec under modelId, and invoke maps each known method id to an argument-free
 * callback on the subclass.
 */
package projects.tanks.multiplatform.clans.license.user

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class LicenseClanUserModelBase : Model<LicenseClanUserCC>() {
    protected lateinit var server: LicenseClanUserModelServer
    
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    
    /**
     * The cast throws ClassCastException during construction unless the concrete subclass
     * implements ILicenseClanUserModelBase.
     */
    private val client: ILicenseClanUserModelBase = this as ILicenseClanUserModelBase
    
    private var modelId: Long = createInt64(1978103354, 1644120870)
    
    override var id: Long = 0L
    
    val _addClanLicenseId: Long = createInt64(742414901, 491655143)
    
    val _removeClanLicenseId: Long = createInt64(521749674, -1882127080)
    
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so modelId and the
     * service delegates already exist here.
     */
    init {
        this.initCodecs()
        this.id = modelId
    }
    
    protected fun initCodecs() {
        server = LicenseClanUserModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(LicenseClanUserCC::class, false)))
    }
    
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Neither branch reads protocolBuffer because both methods carry no arguments, and
        // unmatched ids fall through silently.
        when (methodId) {
            _addClanLicenseId -> {
                client.addClanLicense()
            }
            _removeClanLicenseId -> {
                client.removeClanLicense()
            }
        }
    }
}
