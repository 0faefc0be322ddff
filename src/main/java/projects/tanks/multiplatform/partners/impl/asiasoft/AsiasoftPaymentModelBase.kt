/*
 * Client side of the Asiasoft payment model, which takes no constructor data. Construction casts
 * the object to IAsiasoftPaymentModelBase, creates the server-call object and prepares a boolean
 * codec. Because initCodecs runs inside init, the protocol service must resolve at that point.
 * invoke then sends the two known method ids to the callbacks the subclass implements.
 */
package projects.tanks.multiplatform.partners.impl.asiasoft

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class AsiasoftPaymentModelBase(

) : Model<Unit>() {
    val _proceedToPaymentId : Long = createInt64(890493454, -1969693338)
    val _showAccountBalanceId : Long = createInt64(710462738, -568001163)

    val protocol : IProtocol by ServiceDelegate()
    val modelRegistry : ModelRegistry by ServiceDelegate()

    private val client: IAsiasoftPaymentModelBase
    protected lateinit var server: AsiasoftPaymentModelServer

    private lateinit var _showAccountBalance_enoughMoneyCodec : ICodec

    private var modelId: Long = createInt64(1386392731, 192355220)

    override var id: Long = 0
    init {
        client = this as IAsiasoftPaymentModelBase
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = AsiasoftPaymentModelServer(this)
        _showAccountBalance_enoughMoneyCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    public override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Any other method id is ignored without reading the buffer.
        if (methodId == _proceedToPaymentId)
        {
            client.proceedToPayment()
        } else if (methodId == _showAccountBalanceId)
        {
            // The charge amount is read as a raw int straight from the underlying buffer before
            // the boolean codec runs. The payload must therefore hold the int first and the flag
            // second; for example, an int 100 followed by true becomes showAccountBalance(100,
            // true).
            val chargeAmount: Int = protocolBuffer.buffer.readInt()
            client.showAccountBalance(chargeAmount, (_showAccountBalance_enoughMoneyCodec.decode(protocolBuffer) as Boolean))
        }
    }
}
