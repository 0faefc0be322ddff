/*
 * Client-side payment model base that receives server calls by method id. For the receive-url id,
 * invoke decodes a PaymentRequestUrl and passes it to the subclass through
 * IChina3rdPlatformPaymentModelBase.receiveUrl. Its server field sends requests the other way.
 */
package projects.tanks.multiplatform.partners.impl.china.china3rdplatform.payment

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import kotlin.Unit

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

public open class China3rdPlatformPaymentModelBase : Model<Unit>() {
private var modelId: Long = createInt64(1051840655, 1324649819) 
public override var id: Long = 0 
public val protocol: IProtocol by ServiceDelegate(IProtocol::class)
public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
protected lateinit var server: China3rdPlatformPaymentModelServer 
/**
 * The cast runs during construction, so a subclass not implementing
 * IChina3rdPlatformPaymentModelBase throws ClassCastException.
 */
private val client = this as IChina3rdPlatformPaymentModelBase 
public val _receiveUrlId: Long = createInt64(344321414, -2112933510) 
private lateinit var _receiveUrl_urlCodec: ICodec 

init {
initCodecs()
// id is assigned after initCodecs, so it is still 0 while the server and codec are being created.
id = modelId
}
protected fun initCodecs() {
server = China3rdPlatformPaymentModelServer(this)
_receiveUrl_urlCodec = protocol.getCodec(TypeCodecInfo(PaymentRequestUrl::class, false))
}


public override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
// Unknown method ids are ignored without reading the buffer.
when (methodId) {
_receiveUrlId ->{
client.receiveUrl(_receiveUrl_urlCodec.decode(protocolBuffer) as PaymentRequestUrl)
}
else -> Unit
}
}

}
