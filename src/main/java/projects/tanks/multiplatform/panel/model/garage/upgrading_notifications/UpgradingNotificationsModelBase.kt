/*
 * Decodes incoming calls for the upgrade-notifications model and hands them to a subclass. On
 * construction, initCodecs builds the server wrapper, registers a constructor codec for
 * UpgradingNotificationsCC under modelId, and prepares a list codec for UpgradingNotification
 * elements. After that, id is set to modelId. invoke matches the method id and decodes the buffer
 * into a list before calling the abstract handler.
 */
package projects.tanks.multiplatform.panel.model.garage.upgrading_notifications

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo

/**
 * Класс [UpgradingNotificationsModelBase] - основа для работы с моделью
 * Принятые методы:
 * 1) updateUpgradingNotifications(upgradingNotifications: List<UpgradingNotification>) -> [_updateUpgradingNotificationsId]
 */
abstract class UpgradingNotificationsModelBase: Model<UpgradingNotificationsCC>() {
    private val protocol: IProtocol by ServiceDelegate()
    private val modelRegistry: ModelRegistry by ServiceDelegate()
    lateinit var _updateUpgradingNotifications_upgradingNotificationsCodec: ICodec
    lateinit var server: UpgradingNotificationsModelServer
    var modelId: Long = 6009636010149779016L
    val _updateUpgradingNotificationsId: Long = 7540511207536530347L
    
    override var id: Long = 0L

    /**
     * modelId is initialised above this block, so initCodecs can register the codec under it
     * before id copies the same value.
     */
    init {
        initCodecs()
        id = modelId
    }

    fun initCodecs() {
        server = UpgradingNotificationsModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(projects.tanks.multiplatform.panel.model.garage.upgrading_notifications.UpgradingNotificationsCC::class, false)))
        _updateUpgradingNotifications_upgradingNotificationsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(projects.tanks.multiplatform.panel.model.garage.upgrading_notifications.UpgradingNotification::class, false), false))
    }

    /**
     * Any method id other than the one listed matches no branch, so nothing happens and the buffer
     * is left unread.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            // Because generic element types are erased, the cast checks only that the decoded
            // value is a List, not the type of its elements.
            _updateUpgradingNotificationsId -> updateUpgradingNotifications(_updateUpgradingNotifications_upgradingNotificationsCodec.decode(protocolBuffer) as List<UpgradingNotification>)
            
        }
    }

    abstract fun updateUpgradingNotifications(upgradingNotifications: List<UpgradingNotification>)
}
