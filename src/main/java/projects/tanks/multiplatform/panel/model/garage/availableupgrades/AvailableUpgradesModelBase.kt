/*
 * Receives available-upgrade updates from the server and hands them to the subclass as a typed
 * list. When built, it resolves the protocol and registry services, creates the server stub and
 * the list codec, and registers the constructor codec for AvailableUpgradesCC under modelId.
 * invoke compares each incoming method id with the one known id, decodes the buffer and calls
 * updateAvailableUpgrade.
 */
package projects.tanks.multiplatform.panel.model.garage.availableupgrades

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class AvailableUpgradesModelBase : Model<AvailableUpgradesCC>() {

    private lateinit var _updateAvailableUpgrade_isAvailableItemsCodec: ICodec

    protected lateinit var server: AvailableUpgradesModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * The cast runs during construction, so any subclass must implement
     * IAvailableUpgradesModelBase or building it throws ClassCastException.
     */
    private val client: IAvailableUpgradesModelBase = this as IAvailableUpgradesModelBase

    private var modelId: Long = createInt64(1703176691, -2087679293)

    private val _updateAvailableUpgradeId: Long = createInt64(60052310, 1634022030)

    override var id: Long = 0L

    /**
     * Property initializers above run before this block, so modelId is already set when initCodecs
     * registers the codec under it.
     */
    init {
        initCodecs()
        id = modelId
    }

    fun get_updateAvailableUpgradeId(): Long {
        return _updateAvailableUpgradeId
    }

    protected fun initCodecs() {
        server = AvailableUpgradesModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(AvailableUpgradesCC::class, false)))
        _updateAvailableUpgrade_isAvailableItemsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(AvailableUpgradeItem::class, false), false))
    }

    /**
     * Only the update method id is handled; any other id is ignored and leaves the buffer unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _updateAvailableUpgradeId) {
            client.updateAvailableUpgrade(_updateAvailableUpgrade_isAvailableItemsCodec.decode(protocolBuffer) as List<AvailableUpgradeItem>)
            return
        }
    }


}
