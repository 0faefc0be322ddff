/*
 * Dispatches incoming calls for a model. invoke compares the method id with _errorId and
 * _proceedId and calls error or proceed on the subclass. The subclass must implement
 * ILeogamingPaymentMobileModelBase. Construction also creates the server-call helper. No codecs
 * are looked up because neither callback carries data.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.leogaming.mobile

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class LeogamingPaymentMobileModelBase : Model<Unit>() {
    protected lateinit var server: LeogamingPaymentMobileModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * The cast runs during construction and throws ClassCastException if the subclass lacks
     * ILeogamingPaymentMobileModelBase.
     */
    private val client: ILeogamingPaymentMobileModelBase = this as ILeogamingPaymentMobileModelBase

    override var id: Long = 0

    private var modelId: Long = createInt64(952947688, -264256106)

    val _errorId: Long = createInt64(510359375, -1812718807)

    val _proceedId: Long = createInt64(829088188, -1391550065)



    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = LeogamingPaymentMobileModelServer(this )
            }

    /**
     * The protocol buffer is never read here, and an unmatched methodId does nothing.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _errorId -> {
                client.error()
            }
            _proceedId -> {
                client.proceed()
            }
            
        }
    }

}
