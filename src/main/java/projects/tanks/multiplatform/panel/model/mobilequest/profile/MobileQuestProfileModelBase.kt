/*
 * Receives mobile quest profile calls on the client; the model is typed by MobileQuestProfileCC.
 * At construction it creates a MobileQuestProfileModelServer, registers the MobileQuestProfileCC
 * codec with the model registry under modelId, and sets id. invoke acts only on _changeProgressId.
 * It reads the step as a raw int from the buffer, without a codec, and passes it to the subclass
 * through IMobileQuestProfileModelBase. It ignores any other id.
 */
package projects.tanks.multiplatform.panel.model.mobilequest.profile

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class MobileQuestProfileModelBase : Model<MobileQuestProfileCC>() {

    protected lateinit var server: MobileQuestProfileModelServer;

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null);

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null);

    private val client: IMobileQuestProfileModelBase = this as IMobileQuestProfileModelBase;
    private var modelId: Long = createInt64(1240219703, -1345063692);
    val _changeProgressId: Long = createInt64(45741248, -1496530658);
    private var _id: Long = 0L;
    override var id: Long
    	get() = _id
    	set(value) { _id = value }

    init {
        initCodecs();
        _id = modelId;
    }

    protected fun initCodecs() {
        server = MobileQuestProfileModelServer(this);
        // The codec is registered under modelId, the same value init then stores in _id, so the
        // registry lookup and the model's id match.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(MobileQuestProfileCC::class, false)));
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _changeProgressId) {
            // Because this reads directly from the underlying buffer, the server must write
            // currentStep as a plain int, not through a codec.
            val currentStep: Int = protocolBuffer.buffer.readInt();
            client.changeProgress(currentStep);
            return;
        }
    }


}
