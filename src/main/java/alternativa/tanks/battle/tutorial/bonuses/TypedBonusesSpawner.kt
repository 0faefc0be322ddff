package alternativa.tanks.battle.tutorial.bonuses

import alternativa.math.Vector3
import alternativa.math.frandom
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.map.BonusSpawnPoint
import alternativa.tanks.bonuses.BonusTakenMessage
import alternativa.tanks.bonuses.BonusTankCollisionMessage
import alternativa.tanks.bonuses.SpawnBonusMessage
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType

/**
 * Offline stand-in for the server's bonus handling on the game mode entity: drops a bonus of a
 * given type on SpawnTypedBonus, after EnableTypedBonusesSpawn drops one at a random bonus region
 * of the map every SPAWN_INTERVAL_MS, and hands a touched bonus to the tank as ApplyBonusEffect.
 */
class TypedBonusesSpawner : EntityComponent(), TickFunction {
    override val tickGroup = TickGroup.BEGIN_FRAME

    private lateinit var bonusDataCache: BonusDataCache
    private lateinit var spawnPoints: List<BonusSpawnPoint>
    private val bonusTypes = HashMap<Long, BonusesType>()
    private var lastBonusId = 0L
    private var nextSpawnTime = 0

    fun init(bonusDataCache: BonusDataCache, bonusSpawnPoints: List<BonusSpawnPoint>) {
        this.bonusDataCache = bonusDataCache
        // Only the regions of the tutorial's mode with a type that the cache has loaded.
        spawnPoints = bonusSpawnPoints.filter {
            BattleMode.DM in it.gameModes && it.type in BonusDataCache.typeToPath
        }
    }

    override fun initComponent() {
        entity.on(SpawnTypedBonus::class) { spawn(it.bonusType, it.position) }
        entity.on(EnableTypedBonusesSpawn::class) { enableSpawn() }
        entity.on(BonusTankCollisionMessage::class) { take(it) }
    }

    private fun spawn(bonusType: BonusesType, position: Vector3) {
        val bonusId = ++lastBonusId
        bonusTypes[bonusId] = bonusType
        entity.send(SpawnBonusMessage(bonusType.ordinal.toLong(), bonusId, bonusDataCache.getData(bonusType), position, 0, FALL_SPEED))
    }

    private fun take(m: BonusTankCollisionMessage) {
        val bonusType = bonusTypes.remove(m.bonus.bonusId) ?: return
        entity.send(BonusTakenMessage(m.bonus.bonusId))
        m.tank.send(ApplyBonusEffect(bonusType))
    }

    private fun enableSpawn() {
        if (spawnPoints.isEmpty()) return
        nextSpawnTime = world.gameTime + SPAWN_INTERVAL_MS
        world.addTickFunction(this)
    }

    override fun destroyComponent() {
        world.removeTickFunction(this)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        if (world.gameTime < nextSpawnTime) return
        nextSpawnTime = world.gameTime + SPAWN_INTERVAL_MS
        if (bonusTypes.size >= MAX_BONUSES) return
        val point = spawnPoints[(spawnPoints.size * frandom()).toInt()]
        spawn(point.type, point.position.clone().add(z = DROP_HEIGHT))
    }

    companion object {
        private const val SPAWN_INTERVAL_MS = 15000
        private const val MAX_BONUSES = 4
        private const val DROP_HEIGHT = 1000f
        private const val FALL_SPEED = 300f
    }
}
