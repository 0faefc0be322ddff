/*
 * Receives server calls about real-name validation and routes them to six argument-free abstract
 * handlers that a subclass implements. Construction registers the constructor-data codec under the
 * model id and creates the outgoing server proxy. When a call arrives, invoke compares its method
 * id with the six stored ids and calls the matching handler without reading the buffer.
 */
package projects.tanks.multiplatform.entrance.model.entrance.antiaddiction

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

abstract class AntiAddictionRealNameValidatorModelBase: Model<AntiAddictionRealNameValidatorModelCC>() {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private var modelId = 7838366943662257567L
    lateinit var server: AntiAddictionRealNameValidatorModelServer
    val _needValidationId = 3929804726379170595L
    val _realNameOrIdNumberIncorrectId = 1072380982270148831L
    val _validationErrorId = 2068137729567864293L
    val _validationFailedId = 8772037395462480246L
    val _validationInProgressId = 3613725474268371519L
    val _validationSuccessfulId = 3613996349879174759L
    override var id: Long = 0

    /**
     * Codecs are registered before id is assigned, so registration uses modelId directly; id is
     * still zero at that moment.
     */
    init {
        initCodecs()
        id = modelId
    }

    fun initCodecs() {
        server = AntiAddictionRealNameValidatorModelServer(this)

        modelRegistry.registerModelConstructorCodec(
                modelId, protocol.getCodec(TypeCodecInfo(AntiAddictionRealNameValidatorModelCC::class, false))
        )
    }

    /**
     * A method id matching none of the six branches falls through the when and is ignored.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _needValidationId -> needValidation()
            _realNameOrIdNumberIncorrectId -> realNameOrIdNumberIncorrect()
            _validationErrorId -> validationError()
            _validationFailedId -> validationFailed()
            _validationInProgressId -> validationInProgress()
            _validationSuccessfulId -> validationSuccessful()

        }
    }

    abstract fun needValidation()
    abstract fun realNameOrIdNumberIncorrect()
    abstract fun validationError()
    abstract fun validationFailed()
    abstract fun validationInProgress()
    abstract fun validationSuccessful()
}
