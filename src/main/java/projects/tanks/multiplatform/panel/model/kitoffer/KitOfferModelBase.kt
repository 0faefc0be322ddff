/*
 * Receives kit offer calls on the client. At construction it creates a KitOfferModelServer for
 * outgoing calls, gets the KitOfferInfo codec from the protocol service and sets id to modelId.
 * invoke acts only on _showOfferId: it decodes a KitOfferInfo from the buffer and passes it to the
 * subclass through IKitOfferModelBase. It ignores any other method id. A subclass must implement
 * IKitOfferModelBase, because the cast to client runs during construction.
 */
package projects.tanks.multiplatform.panel.model.kitoffer

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class KitOfferModelBase : Model<Unit>() {
    private lateinit var _showOffer_infoCodec: ICodec;

    protected lateinit var server: KitOfferModelServer;

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null);

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null);

    private val client: IKitOfferModelBase = this as IKitOfferModelBase;
    private var modelId: Long = createInt64(648458850, 1480220388);
    val _showOfferId: Long = createInt64(1005239660, 318507406);
    private var _id: Long = 0L;
    override var id: Long
    	get() = _id
    	set(value) { _id = value }

    init {
        initCodecs();
        _id = modelId;
    }

protected fun initCodecs() {
		server = KitOfferModelServer(this);
		 _showOffer_infoCodec = protocol.getCodec(TypeCodecInfo(KitOfferInfo::class, false));
	 }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _showOfferId) {
            var info: Any? = _showOffer_infoCodec.decode(protocolBuffer);
            // The cast throws ClassCastException if the codec returns null or some other type.
            client.showOffer(info as KitOfferInfo);
            return;
        }
    }


}
