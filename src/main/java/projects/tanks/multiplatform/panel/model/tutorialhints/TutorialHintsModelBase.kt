/*
 * Client side of the tutorial hints model. On construction it registers the TutorialHintsCC
 * constructor codec under its model id and fetches a TutorialHintsData codec. Then invoke decodes
 * each incoming update call and forwards it to the subclass through ITutorialHintsModelBase.
 */
package projects.tanks.multiplatform.panel.model.tutorialhints

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TutorialHintsModelBase() : Model<TutorialHintsCC>() {

    private lateinit var _update_tutorialHintsDataCodec: ICodec

    /**
     * Серверная реализация
     */
    protected lateinit var server: TutorialHintsModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * The subclass must implement ITutorialHintsModelBase, or this cast throws ClassCastException
     * while the object is being built.
     */
    private val client = this as ITutorialHintsModelBase

    private var modelId: Long = createInt64(1524013763, 797788828)

    val _updateId: Long = createInt64(1971461217, -1044767866)

    override var id: Long = 0L

    /**
     * Runs after modelId and _updateId are set, because Kotlin runs initializers and init blocks
     * in declaration order.
     */
    init {
        initCodecs()
        id = modelId
    }


    protected fun initCodecs() {
        server = TutorialHintsModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(TutorialHintsCC::class, false)))
        _update_tutorialHintsDataCodec = protocol.getCodec(TypeCodecInfo(TutorialHintsData::class, false))
	}

    /**
     * Method ids other than _updateId are ignored without reading the buffer.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _updateId -> {
                val _update_tutorialHintsData = _update_tutorialHintsDataCodec.decode(protocolBuffer) as TutorialHintsData
                client.update(_update_tutorialHintsData)
			}
		}
    }
}
