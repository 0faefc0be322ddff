/*
 * Base for the client model that receives the battle pass purchase notification. Building it
 * creates the server proxy, registers a codec for BattlePassPurchaseNotifierCC under the model id,
 * and sets id to that id. Incoming calls arrive through invoke. It matches the method id and
 * forwards to battlePassPurchased on the subclass's IBattlePassPurchaseNotifierModelBase
 * implementation.
 */
package projects.tanks.multiplatform.panel.model.battlepass.purchasenotifier

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

/**
 * Subclasses must implement IBattlePassPurchaseNotifierModelBase, because the client property
 * casts this during construction and throws ClassCastException otherwise.
 */
open class BattlePassPurchaseNotifierModelBase : Model<BattlePassPurchaseNotifierCC>() {
    protected lateinit var server : BattlePassPurchaseNotifierModelServer;
    override var id: Long = 0
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * Model client-side proxy
     */
    private val client: IBattlePassPurchaseNotifierModelBase =  this as IBattlePassPurchaseNotifierModelBase

    /**
     * Model id
     */
    private var modelId: Long = createInt64(664877248, -2049851574)

    /**
     * Model method ids
     */
     val _battlePassPurchasedId: Long = createInt64(427104330, 1176974801)
    /**
     * Dispatch is by method id only. Any id other than _battlePassPurchasedId falls through the
     * when and is ignored. protocolBuffer is never read, because the notification carries no
     * arguments.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            /* Метод уведомления пакета */
            this._battlePassPurchasedId -> {
               client.battlePassPurchased();
            }

        }
    }

    /**
     * Codecs init
     */
    protected fun initCodecs() {
        server = BattlePassPurchaseNotifierModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BattlePassPurchaseNotifierCC::class, false)))
    }

    /**
     * This block sits after every property initializer, so modelId, protocol and modelRegistry are
     * already set when initCodecs runs. If it were moved above modelId, modelId would still be 0
     * when it is registered.
     */
    init {
        initCodecs()
        id = modelId
    }
}
