/*
 * Receives battlefield bonus messages and turns each one into a call on the client interface.
 * Construction resolves the protocol and registry services and creates the server sender. It then
 * registers the constructor codec under modelId and builds one list codec for each list-carrying
 * method. invoke matches an incoming method id, reads either a raw 64-bit id or a decoded list
 * from the buffer, and dispatches it.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.battle.battlefield

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battlefield.models.bonus.battle.BonusSpawnData

open class BattlefieldBonusesModelBase : Model<BattlefieldBonusesCC>() {
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    val  _attemptToTakeBonusFailedTankNotActiveId: Long = createInt64(1110230456, -1498226724)

    val  _bonusTakenId: Long = createInt64(947041522, 265172046)

    val  _removeBonusesId: Long = createInt64(1746264244, 602761789)

    val  _spawnBonusesId: Long = createInt64(325483057, 2045730824)

    val  _spawnBonusesOnGroundId: Long = createInt64(517408438, -497402786)

    lateinit var server: BattlefieldBonusesModelServer protected set

    private lateinit var _removeBonuses_bonusIdsCodec: ICodec

    private lateinit var _spawnBonusesOnGround_spawnDataCodec: ICodec

    private lateinit var _spawnBonuses_spawnDataCodec: ICodec

    /**
     * The cast runs during construction, so a subclass that does not implement
     * IBattlefieldBonusesModelBase fails with ClassCastException before any message arrives.
     */
    private val client: IBattlefieldBonusesModelBase = this as IBattlefieldBonusesModelBase

    /**
     * Declared before the init block, so it already holds its value when initCodecs registers the
     * constructor codec under it.
     */
    private var modelId = createInt64(499495185, -1001709329)

    init {
        initCodecs()
    }

    protected fun initCodecs() {
        server = BattlefieldBonusesModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BattlefieldBonusesCC::class, false)))
        _removeBonuses_bonusIdsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Long::class, false), false))
        _spawnBonuses_spawnDataCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(BonusSpawnData::class, false), false))
        _spawnBonusesOnGround_spawnDataCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(BonusSpawnData::class, false), false))
    }

    /**
     * An id outside the five listed matches no branch, so nothing is read or called. The list
     * casts are unchecked, so a wrong element type surfaces only where the list is used.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _attemptToTakeBonusFailedTankNotActiveId -> client.attemptToTakeBonusFailedTankNotActive(protocolBuffer.buffer.readInt64())
            _bonusTakenId -> client.bonusTaken(protocolBuffer.buffer.readInt64())
            _removeBonusesId -> client.removeBonuses(_removeBonuses_bonusIdsCodec.decode(protocolBuffer) as List<Long>)
            _spawnBonusesId -> client.spawnBonuses(_spawnBonuses_spawnDataCodec.decode(protocolBuffer) as List<BonusSpawnData>)
            _spawnBonusesOnGroundId -> client.spawnBonusesOnGround(_spawnBonusesOnGround_spawnDataCodec.decode(protocolBuffer) as List<BonusSpawnData>)
        }
    }

    /**
     * Initialized after the init block from the same modelId, so id matches the key used for the
     * constructor codec.
     */
    override var id: Long = modelId
}
