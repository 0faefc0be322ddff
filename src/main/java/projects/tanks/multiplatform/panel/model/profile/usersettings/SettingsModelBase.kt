/*
 * Receives server-to-client calls for the settings model and passes them to its own subclass.
 * invoke compares the incoming method id with two fixed ids. It decodes the arguments from the
 * protocol buffer with codecs looked up once at construction. It then calls the matching method on
 * this same object, cast to ISettingsModelBase. Construction also creates the SettingsModelServer
 * used for calls in the other direction. Because the cast runs in a property initializer, a
 * subclass that does not implement ISettingsModelBase fails while it is being built.
 */
package projects.tanks.multiplatform.panel.model.profile.usersettings

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.chat.models.chat.users.personalmessagereceiver.PersonalMessageReceiveMode

open class SettingsModelBase : Model<Unit>() {

    private val modelRegistryDelegate: ServiceDelegate<ModelRegistry> = ServiceDelegate(ModelRegistry::class, null)
    val modelRegistry: ModelRegistry by modelRegistryDelegate

    private val protocolDelegate: ServiceDelegate<IProtocol> = ServiceDelegate(IProtocol::class, null)
    val protocol: IProtocol by protocolDelegate

    // The concrete model subclass is expected to implement the client interface
    private val client: ISettingsModelBase = this as ISettingsModelBase

    @Suppress("LocalVariableName")
    private lateinit var _openAntiAddictionSettings_modeCodec: ICodec

    @Suppress("LocalVariableName")
    private lateinit var _openAntiAddictionSettings_realNameCodec: ICodec

    @Suppress("LocalVariableName")
    private lateinit var _openAntiAddictionSettings_idNumberCodec: ICodec

    @Suppress("LocalVariableName")
    private lateinit var _openSettings_modeCodec: ICodec

    /**
     * Starts from a fixed 64-bit value built from two 32-bit halves; the id setter lets it be
     * replaced.
     */
    private var modelId: Long = createInt64(1428989873, 1951780812)
    override var id: Long
    	get() = modelId
    	set(value) { modelId = value }

    /**
     * invoke compares incoming method ids against this value and _openSettingsId, so these must
     * match what the server sends.
     */
    val _openAntiAddictionSettingsId: Long = createInt64(810018451, -1328707173)

    val _openSettingsId: Long = createInt64(826886748, -1809986386)

    protected lateinit var server: SettingsModelServer

    /**
     * Runs after the property initializers above, so protocolDelegate already exists when
     * initCodecs reads protocol.
     */
    init {
        initCodecs()
    }


    protected fun initCodecs() {
        // The server helper gets this model as its IModel.
        server = SettingsModelServer(this)
        @Suppress("LocalVariableName")
        _openAntiAddictionSettings_modeCodec = protocol.getCodec(EnumCodecInfo(PersonalMessageReceiveMode::class, false))
        @Suppress("LocalVariableName")
        _openAntiAddictionSettings_realNameCodec = protocol.getCodec(TypeCodecInfo(String::class, true))
        @Suppress("LocalVariableName")
        _openAntiAddictionSettings_idNumberCodec = protocol.getCodec(TypeCodecInfo(String::class, true))
        @Suppress("LocalVariableName")
        _openSettings_modeCodec = protocol.getCodec(EnumCodecInfo(PersonalMessageReceiveMode::class, false))
    }

    /**
     * Arguments are read in the order mode, realName, idNumber, which must match how the server
     * wrote them. A methodId matching neither id is ignored without reading the buffer.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if(methodId == _openAntiAddictionSettingsId) {
            val mode: PersonalMessageReceiveMode = _openAntiAddictionSettings_modeCodec.decode(protocolBuffer) as PersonalMessageReceiveMode
            val realName: String? = _openAntiAddictionSettings_realNameCodec.decode(protocolBuffer) as String?
            val idNumber: String? = _openAntiAddictionSettings_idNumberCodec.decode(protocolBuffer) as String?
            client.openAntiAddictionSettings(mode, realName, idNumber)
        } else if(methodId == _openSettingsId) {
            // This call carries only the mode, decoded with its own codec.
            val mode: PersonalMessageReceiveMode = _openSettings_modeCodec.decode(protocolBuffer) as PersonalMessageReceiveMode
            client.openSettings(mode)
        }
    }

}
