/*
 * Receives alert calls from the server. The constructor builds the server proxy and the string
 * codec. invoke decodes one string argument when the incoming method id equals the show id, then
 * passes it to the subclass through IAlertModelBase.
 */
package projects.tanks.multiplatform.commons.models.alert

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class AlertModelBase : Model<Unit>() {

    private lateinit var _show_textCodec: ICodec
    protected lateinit var server: AlertModelServer
    public val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * The cast runs during construction, so a subclass that does not implement IAlertModelBase
     * fails with ClassCastException.
     */
    private val client: IAlertModelBase = this as IAlertModelBase
    private var modelId: Long = createInt64(2058573415, -746879275)

    init{
        initCodecs()
    }
    val _showId: Long = createInt64(888592950, -646476035)

    override var id: Long = modelId



    protected fun initCodecs() {
        server =  AlertModelServer(this)
        _show_textCodec = protocol.getCodec(TypeCodecInfo(String::class, false));
    }

    /**
     * Any id other than the show id is ignored, and nothing is read from the buffer.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _showId) {
            client.show(_show_textCodec.decode(protocolBuffer) as String);
        }
    }

}
