/*
 * Decodes server-to-client boss role changes and passes them to the IBossStateModelBase
 * implementation. Construction registers the BossStateCC constructor codec under the model id,
 * prepares an enum codec for BossRelationRole and creates a BossStateModelServer. invoke then
 * handles only the changeRole method id.
 */
package projects.tanks.multiplatform.battlefield.models.user.bossstate

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BossStateModelBase : Model<BossStateCC>() {
    private lateinit var _changeRole_newRoleCodec: ICodec

    protected lateinit var server: BossStateModelServer

    private var modelId: Long

    val _changeRoleId: Long = createInt64(1216877919, -1226060135)

    private val client: IBossStateModelBase = this as IBossStateModelBase

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    override var id: Long = 0
    /**
     * This block comes after the delegated properties and the client cast, so those are
     * initialized before initCodecs reads them; id is set last from modelId.
     */
    init {
        this.modelId = createInt64(1177132817, 1695744884)

        this.initCodecs()

        this.id = modelId
    }

    protected fun initCodecs() {
        this.server = BossStateModelServer(this)

        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(BossStateCC::class, false)
            )
        )

        this._changeRole_newRoleCodec = protocol.getCodec(
            EnumCodecInfo(
                BossRelationRole::class,
                false
            )
        )
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Any other method id is ignored, and its payload is left unread in the buffer.
        if (methodId == _changeRoleId) client.changeRole(this._changeRole_newRoleCodec.decode(protocolBuffer) as BossRelationRole)
    }
}
