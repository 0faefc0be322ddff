/*
 * Highlights living enemy tanks near the owner. A LockMask tracks three conditions driven by
 * entity messages: weapon disabled, not possessed and highlighting disabled. Its callback takes
 * the component off the world's tick list and clears highlights when it reports locked, and adds
 * it back otherwise. On each tick, at most once per 300 ms, subclasses supply candidate bodies and
 * a distance origin through getTargets, and getTargetEntity keeps enemies within range. The
 * previous set receives DisableHighlightMessage and the new set EnableHighlightMessage. init must
 * set the distance, or the squared limit stays 0.
 */
package alternativa.tanks.models.weapons.targeting

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.isSameTeam
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.tankskin.DisableHighlightMessage
import alternativa.tanks.battle.objects.tank.tankskin.EnableHighlightMessage
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.WeaponDisabledMessage
import alternativa.tanks.battle.weapons.messages.WeaponEnabledMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.PossessedMessage
import alternativa.tanks.entity.UnpossessedMessage
import alternativa.tanks.utils.LockMask

abstract class AbstractTargetHighlightComponent : EntityComponent(), TickFunction {
    companion object {
        /**
         * Minimum time between target scans; ticks in between leave the highlights as they are.
         */
        private const val CHECK_INTERVAL_MS = 300

        /**
         * Distinct bits, so each condition locks and unlocks independently of the others.
         */
        private const val LOCK_WEAPON = 1
        private const val LOCK_NOT_POSSESSED = 2
        private const val LOCK_DISABLED = 4
    }

    /**
     * Kept squared so the range test needs no square root; set only by init.
     */
    private var highlightDistanceSquared = 0f

    protected var highlightDistance = 0f
    /**
     * Starts at 0, so the first tick scans immediately.
     */
    private var nextCheckTime = 0

    protected lateinit var tankComponent: TankComponent
    protected lateinit var gunParamsCalculator: GunParamsCalculator
    /**
     * Entities that were sent EnableHighlightMessage; clearTargets sends each of them
     * DisableHighlightMessage before emptying the list.
     */
    private val highlightedTargets = ArrayList<BattleEntity>()
    /**
     * Scratch list reused by every scan and emptied after it.
     */
    private val targetBodies = ArrayList<Body>()
    private val distanceOrigin = Vector3()
    override val tickGroup = TickGroup.EFFECTS
    val hasTargets: Boolean
        get() {
            return !highlightedTargets.isEmpty()
        }
    private val locks = LockMask(3, {
        locked: Boolean ->
            if (locked) {
                // Clearing here removes every outline, since no further tick will refresh or
                // remove them.
                world.removeTickFunction(this)
                clearTargets()
            } else {
                world.addTickFunction(this)
            }
    })

    fun init(highlightDistance: Float) {
        this.highlightDistance = highlightDistance
        // Example: a distance of 50 gives 2500, which is compared with squared distances in
        // getTargetEntity.
        highlightDistanceSquared = highlightDistance * highlightDistance
    }

    override fun initComponent() {
        tankComponent = entity.getComponent(TankComponent::class)
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)

        entity.run {
            on(WeaponDisabledMessage::class) {
                locks.lock(LOCK_WEAPON)
            }
            on(WeaponEnabledMessage::class) {
                locks.unlock(LOCK_WEAPON)
            }
            on(UnpossessedMessage::class) {
                locks.lock(LOCK_NOT_POSSESSED)
            }
            on(PossessedMessage::class) {
                locks.unlock(LOCK_NOT_POSSESSED)
            }
            on(DisableTargetHighlighting::class) {
                locks.lock(LOCK_DISABLED)
            }
            on(EnableTargetHighlighting::class) {
                locks.unlock(LOCK_DISABLED)
            }
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        if (time >= nextCheckTime) {
            // Example: a scan at 1000 schedules the next for 1300, so ticks from 1001 to 1299 do
            // nothing.
            nextCheckTime = time + CHECK_INTERVAL_MS

            // Tanks still in range get DisableHighlightMessage here and EnableHighlightMessage
            // again below.
            clearTargets()

            // getTargets also writes distanceOrigin, the point the range test below measures from.
            getTargets(targetBodies, distanceOrigin)

            for (i in 0..targetBodies.size - 1) {
                val targetEntity = getTargetEntity(targetBodies[i], distanceOrigin)
                if (targetEntity != null) {
                    highlightedTargets.add(targetEntity)
                }
            }

            targetBodies.clear()

            outlineTargets(true)
        }
    }

    // Fills 'bodies' with bodies of possible targets.
    protected abstract fun getTargets(bodies: MutableList<Body>, distanceOrigin: Vector3)

    private fun getTargetEntity(body: Body, distanceOrigin: Vector3): BattleEntity? {
        // Only strictly greater distances are rejected, so a body exactly at highlightDistance
        // still counts.
        if (distanceOrigin.squaredDistance(body.state.position) > highlightDistanceSquared) {
            return null
        }

        // Bodies whose tank is null or not a BattleEntity are skipped.
        val entity = body.tank as? BattleEntity ?: return null

        val targetComponent = entity.getComponent(TankComponent::class)
        // Compares the owner's TankComponent team with the target's, so teammates are never
        // highlighted.
        if (tankComponent.team.isSameTeam(targetComponent.team)) {
            return null
        }

        val healthComponent = entity.getComponent(HealthComponent::class)
        // Tanks with health of zero or below are skipped.
        if (healthComponent.health <= 0) {
            return null
        }

        return entity
    }

    private fun outlineTargets(value: Boolean) {
        for (i in 0..highlightedTargets.size - 1) {
            highlightedTargets[i].send(if (value) EnableHighlightMessage else DisableHighlightMessage)
        }
    }

    private fun clearTargets() {
        outlineTargets(false)
        highlightedTargets.clear()
    }
}
