/*
 * Tracks a battle's live bonuses by id and builds each one from pooled objects. The constructor
 * creates and fills eight pools, and every BattleBonus gets lambdas that draw its animations,
 * light effect and ground renderer from them. spawn takes a bonus from the pool, initializes and
 * launches it, then stores it by bonusId. remove and pickup take it out of the map before playing
 * its exit. Collisions a bonus reports are queued in collisionEvents rather than handled on the
 * spot.
 */
package alternativa.tanks.bonuses

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.World
import alternativa.tanks.sfx.FadingLightEffect
import alternativa.tanks.utils.objectpool.Pool

class BattleBonuses(private val world: World) {
    private val bbPool: Pool
    private val spawnAnimationPool: Pool
    private val removalAnimationPool: Pool
    private val pickupAnimationPool: Pool
    private val parachuteDetachAnimationPool: Pool
    private val fadingLightEffectPool: Pool
    private val groundSpawnRendererPool: Pool
    private val spawnFlashRendererPool: Pool

    /**
     * Keyed by bonusId, not bonusObjectId, so a second spawn with the same bonusId replaces the
     * entry and the earlier bonus is no longer reachable here.
     */
    private val bonuses = HashMap<Long, Bonus>()
    /**
     * Filled only through onBonusCollision; nothing in this class ever clears it.
     */
    val collisionEvents: MutableList<BonusCollisionEvent> = ArrayList()

    init {
        bbPool = Pool { pool -> BattleBonus(pool, world, { spawnAnimationFactory() }, { removalAnimationFactory() }, { pickupAnimationFactory() }, { parachuteDetachAnimationFactory() }, { fadingLightEffectFactory() }, { groundSpawnRendererFactory() }) }
        spawnAnimationPool = Pool { SpawnAnimation(it, world) }
        removalAnimationPool = Pool { RemovalAnimation(it, world) }
        pickupAnimationPool = Pool { BonusPickupAnimation(it, world) }
        parachuteDetachAnimationPool = Pool { ParachuteDetachAnimation(it, world) }
        fadingLightEffectPool = Pool { FadingLightEffect(it) }
        groundSpawnRendererPool = Pool { GroundSpawnRenderer(it, world, { spawnFlashRendererFactory() }) }
        spawnFlashRendererPool = Pool { SpawnFlashRenderer(it, world) }

        // Filling starts only after all eight pools are assigned, so any factory lambda a pooled
        // object calls already has its pool.
        bbPool.populate()
        spawnAnimationPool.populate()
        removalAnimationPool.populate()
        pickupAnimationPool.populate()
        parachuteDetachAnimationPool.populate()
        fadingLightEffectPool.populate()
        groundSpawnRendererPool.populate()
        spawnFlashRendererPool.populate()
    }

    fun spawn(bonusObjectId: Long,
              bonusId: Long, data: BattleBonusData, spawnPosition: Vector3, bonusAgeMillis: Int, fallSpeed: Float, forceSpawnOnGround: Boolean) {
        val bonus = bbPool.getObject() as BattleBonus
        bonus.init(bonusObjectId, bonusId, data)
        // Hits reported by this bonus are appended to collisionEvents through onBonusCollision.
        bonus.spawn(spawnPosition, bonusAgeMillis, fallSpeed, { bonusHit, body -> onBonusCollision(bonusHit, body) }, forceSpawnOnGround)
        bonuses[bonusId] = bonus
    }

    private fun onBonusCollision(bonus: Bonus, body: Body) {
        collisionEvents.add(BonusCollisionEvent(bonus, body))
    }

    /**
     * An unknown id is ignored, since removeBonus returns null. The entry is dropped first, so a
     * later pickup of the same id does nothing.
     */
    fun remove(bonusId: Long) {
        val bonus = removeBonus(bonusId)
        bonus?.remove()
    }

    /**
     * Works like remove but plays the pickup. A bonus already removed or picked up is skipped.
     */
    fun pickup(bonusId: Long) {
        val bonus = removeBonus(bonusId)
        bonus?.pickup()
    }

    fun getBonus(bonusId: Long): Bonus? {
        return bonuses[bonusId]
    }

    private fun removeBonus(bonusId: Long): Bonus? {
        val bonus = bonuses[bonusId] ?: return null
        bonuses.remove(bonusId)
        return bonus
    }

    /**
     * Each factory casts the untyped pool object to the type its pool was built with.
     */
    private fun spawnAnimationFactory(): SpawnAnimation = spawnAnimationPool.getObject() as SpawnAnimation
    private fun removalAnimationFactory(): RemovalAnimation = removalAnimationPool.getObject() as RemovalAnimation
    private fun pickupAnimationFactory(): BonusPickupAnimation = pickupAnimationPool.getObject() as BonusPickupAnimation
    private fun parachuteDetachAnimationFactory(): ParachuteDetachAnimation = parachuteDetachAnimationPool.getObject() as ParachuteDetachAnimation
    private fun fadingLightEffectFactory(): FadingLightEffect = fadingLightEffectPool.getObject() as FadingLightEffect
    private fun groundSpawnRendererFactory(): GroundSpawnRenderer = groundSpawnRendererPool.getObject() as GroundSpawnRenderer
    private fun spawnFlashRendererFactory(): SpawnFlashRenderer = spawnFlashRendererPool.getObject() as SpawnFlashRenderer
}
