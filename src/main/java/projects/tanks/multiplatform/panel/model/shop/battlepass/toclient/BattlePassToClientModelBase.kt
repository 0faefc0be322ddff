/*
 * Dispatches method calls passed to invoke to the subclass's battlePassLoaded callback. On
 * construction initCodecs registers the BattlePassToClientCC codec under modelId and caches a
 * game-object codec; invoke then matches the method id against _battlePassLoadedId, decodes one
 * game object from the buffer and passes it on. Ids not matched are ignored.
 */
package projects.tanks.multiplatform.panel.model.shop.battlepass.toclient

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

 open class BattlePassToClientModelBase : Model<BattlePassToClientCC>() {

    val protocol by ServiceDelegate<IProtocol>()

    val modelRegistry by ServiceDelegate<ModelRegistry>()

     private lateinit var _battlePassLoaded_shopBattlePassCodec: ICodec
    protected lateinit var server: BattlePassToClientModelServer

    /**
     * Cast at construction, so a subclass that does not implement IBattlePassToClientModelBase
     * fails with ClassCastException before invoke can ever run.
     */
    private val client: IBattlePassToClientModelBase = this as IBattlePassToClientModelBase

    private var modelId: Long = createInt64(725013772, -1318273728)
     private  val _battlePassLoadedId: Long = createInt64(1543900271, 1637325597)
    override var id: Long = 0
    /**
     * Placed after modelId so initCodecs registers under the assigned id rather than zero.
     */
    init {
        initCodecs()
        id = modelId
    }

     fun get_battlePassLoadedId(): Long {return  _battlePassLoadedId}

    protected fun initCodecs() {
        server = BattlePassToClientModelServer(this)

        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BattlePassToClientCC::class, false)))
                 _battlePassLoaded_shopBattlePassCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
             _battlePassLoadedId -> {
                val shopBattlePass = _battlePassLoaded_shopBattlePassCodec.decode(protocolBuffer) as IGameObject
                client.battlePassLoaded(shopBattlePass)
            }
        }
    }
}
