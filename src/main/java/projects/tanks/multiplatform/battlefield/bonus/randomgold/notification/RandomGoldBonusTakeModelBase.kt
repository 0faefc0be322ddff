/*
 * Receives the server call that announces a random gold bonus being taken and passes its decoded
 * arguments to the subclass, which must implement IRandomGoldBonusTakeModelBase. The model has no
 * constructor data, so unlike the achievement panel it registers no constructor codec. The init
 * block only builds the server helper, looks up four codecs and sets id from modelId.
 */
package projects.tanks.multiplatform.battlefield.bonus.randomgold.notification

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class RandomGoldBonusTakeModelBase : Model<Unit>() {
    /**
     * The cast happens during construction, before the init block, so a subclass without the
     * interface fails with ClassCastException.
     */
    private val client: IRandomGoldBonusTakeModelBase = this as IRandomGoldBonusTakeModelBase
    protected lateinit var server: RandomGoldBonusTakeModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    private var modelId: Long = createInt64(659324709, -1637199403)
    val _showBonusNotificationId: Long = createInt64(1484124428, 1709874221)

    override var id: Long = 0L

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = RandomGoldBonusTakeModelServer(this)
        _showBonusNotification_uidCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _showBonusNotification_tankCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _showBonusNotification_battleTopMessageCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _showBonusNotification_battleLogMessageCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    /**
     * Other method ids fall through and do nothing. The four values are read one after another
     * from the same buffer, so the decode order uid, tank, top message, log message must match how
     * the data was written, whatever order the codec fields are declared in.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _showBonusNotificationId -> {
                this.client.showBonusNotification(_showBonusNotification_uidCodec.decode(protocolBuffer) as String, _showBonusNotification_tankCodec.decode(protocolBuffer) as IGameObject, _showBonusNotification_battleTopMessageCodec.decode(protocolBuffer) as String, _showBonusNotification_battleLogMessageCodec.decode(protocolBuffer) as String)
            }

        }
    }

    private lateinit var _showBonusNotification_battleLogMessageCodec: ICodec

    private lateinit var _showBonusNotification_battleTopMessageCodec: ICodec

    private lateinit var _showBonusNotification_tankCodec: ICodec

    private lateinit var _showBonusNotification_uidCodec: ICodec
}
