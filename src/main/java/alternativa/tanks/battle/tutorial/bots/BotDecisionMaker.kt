/*
 * Makes the bot's choices: it picks a target tank by weight, decides whether to chase a bonus or
 * roam to a random point, and asks BotPath to recompute the route toward that goal. Choices are
 * stored in BotData (target, selected bonus), which this class both reads and writes. Components
 * are looked up once in initComponent, so every other method relies on it having run first. Other
 * tanks' positions come through one reused GetPosition query.
 */
package alternativa.tanks.battle.tutorial.bots

import alternativa.math.Vector3
import alternativa.math.frandom
import alternativa.math.random
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.modes.getGameModeEntity
import alternativa.tanks.battle.objects.queries.GetPosition
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.tutorial.bonuses.BonusesTrackerComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.send

class BotDecisionMaker : EntityComponent() {

    private lateinit var tankPhysics: TankPhysicsComponent
    private lateinit var botPath: BotPath
    private lateinit var botData: BotData
    private lateinit var tanksOnField: TanksOnFieldRegistry
    private lateinit var bonusTracker: BonusesTrackerComponent

    /**
     * Where the target was when the path was last computed toward it; selectTarget and
     * updateTargetPosition reset it.
     */
    private val lastKnownTargetPosition = Vector3()

    private val tankPosition: Vector3
        get() = tankPhysics.tankBody.body.state.position

    override fun initComponent() {
        tankPhysics = entity.getComponent(TankPhysicsComponent::class)
        botPath = entity.getComponent(BotPath::class)
        botData = entity.getComponent(BotData::class)
        tanksOnField = world.getBaseGameMode().tanksOnField
        bonusTracker = world.getGameModeEntity()
            .getComponent(BonusesTrackerComponent::class)
    }

    /**
     * Only when wantBonus passes does it store the nearest bonus id and route to it; if the
     * tracker has no position for that id, the id stays stored but the path is unchanged.
     */
    fun selectBonus() {
        if (wantBonus()) {
            botData.selectedBonusId = bonusTracker.getNearestBonus(tankPosition)
            val bonusPosition = bonusTracker.getBonusPosition(botData.selectedBonusId)

            if (bonusPosition != null) {
                botPath.calculatePath(bonusPosition)
            }
        }
    }

    private fun wantBonus(): Boolean {
        return frandom() < 0.2f
    }

    /**
     * A bonus that no longer exists clears the id to -1, so later checks and the debug line see no
     * selection.
     */
    fun isSelectedBonusValid(): Boolean {
        val isValid = bonusTracker.isBonusExists(botData.selectedBonusId)

        if (!isValid) {
            botData.selectedBonusId = -1
        }

        return isValid
    }

    /**
     * A single query object serves every position lookup in this class; its position is read right
     * after each send.
     */
    private val positionQuery: GetPosition = GetPosition()

    fun updateTargetPosition() {
        val target = botData.currentTarget

        if (target != null) {
            val targetPosition = positionQuery.send(target).position

            // Recalculate the path only once the target has moved far enough
            if (lastKnownTargetPosition.distance(targetPosition) > 500f) {
                // Example: the target moves from x=0 to x=600, which is more than 500, so the
                // baseline becomes x=600 and a new path is requested; a later move to x=900 is
                // only 300 away and does nothing.
                lastKnownTargetPosition.init(targetPosition)
                botPath.calculatePath(targetPosition)
            }
        }
    }

    /**
     * Writes into the companion vector v, which all instances share and which is overwritten on
     * each call.
     */
    fun selectRandomPoint() {
        getRandomPosition(tankPosition, 4000f, v)
        botPath.calculatePath(v)
    }

    /**
     * Fills result instead of returning a new vector.
     */
    private fun getRandomPosition(center: Vector3, range: Float, result: Vector3) {
        val rx = random(-range, range)
        val ry = random(-range, range)
        // Separate offsets are added to x and y, so the point lies in a square around center, up
        // to 4000 units away on each axis, at the height of center.
        result.init(center.x + rx, center.y + ry, center.z)
    }

    /**
     * Compares a fresh frandom() draw with accuracy, so a higher accuracy value makes a miss less
     * likely.
     */
    fun shouldMiss(): Boolean {
        return frandom() > accuracy
    }

    /**
     * Read from the target's BotPrioritiesInfo; a target without that component gives 0, and no
     * target gives 1.
     */
    private val accuracy: Float
        get() {
            val target = botData.currentTarget
            return if (target != null) {
                val priorities = target.getComponentOrNull(BotPrioritiesInfo::class)
                priorities?.accuracy ?: 0f
            } else {
                1f
            }
        }

    /**
     * The test is strict: a target exactly 2000 units away is out of range, and no target gives
     * false.
     */
    fun isTargetInAttackRange(): Boolean {
        val target = botData.currentTarget

        if (target != null) {
            target.send(positionQuery)
            return positionQuery.position.distance(tankPosition) < ATTACK_RANGE
        }

        return false
    }

    /**
     * Takes the tank with the highest calculateWeight. If the winner is this bot itself, the old
     * target is kept. Otherwise the new target is stored and its current position becomes the
     * baseline for path recomputation.
     */
    fun selectTarget() {
        val newTarget = tanksOnField.tanks.maxBy { calculateWeight(it) }
        if (newTarget != entity) {
            botData.currentTarget = newTarget

            if (newTarget != null) {
                lastKnownTargetPosition.init(positionQuery.send(newTarget).position)
            }
        }
    }

    /**
     * Only health above zero counts; a dead target or no target is invalid.
     */
    fun isTargetValid(): Boolean {
        val target = botData.currentTarget
        return if (target != null) {
            return target.getComponent(HealthComponent::class).health > 0
        } else {
            false
        }
    }

    /**
     * Weight is interest * 1000 minus distance. Example: interest 2 at 1500 units gives 500, while
     * interest 1 at 200 units gives 800, so the nearer tank wins.
     */
    private fun calculateWeight(tank: BattleEntity): Float {
        if (tank == entity) {
            // Do not select himself
            return Float.NEGATIVE_INFINITY
        }

        val health = tank.getComponent(HealthComponent::class).health
        if (health == 0F) {
            return Float.NEGATIVE_INFINITY
        }

        val distance = tankPosition.distance(positionQuery.send(tank).position)
        val priorities = tank.getComponent(BotPrioritiesInfo::class)
        return priorities.interest * 1000 - distance
    }

    /**
     * Draws the attack-range circle with one color per shooting state, then a line to the current
     * target and a line to the selected bonus.
     */
    private inner class Debug: TickFunction {
        override val tickGroup: TickGroup = TickGroup.EFFECTS

        override fun tick(time: Int, deltaMillis: Int) {
            val circleColor = when (botData.shootingState) {
                ShootingState.IDLE -> 0xFF00FFFF.toInt()
                ShootingState.MISSING_SHOT -> 0xFFFFFF00.toInt()
                ShootingState.AIMED_SHOT -> 0xFF00FF00.toInt()
            }
            world.debugDraw.circle(tankPhysics.interpolatedPosition, ATTACK_RANGE, Vector3.Z_AXIS, 32, circleColor, 2)

            val target = botData.currentTarget

            if (target != null) {
                val targetPos = positionQuery.send(target).position.apply {
                    // Lift the end point above the target
                    add(z = 200f)
                }

                world.debugDraw.line(
                    tankPhysics.interpolatedPosition,
                    targetPos,
                    0xFFFF0000.toInt(),
                    2
                )
            }

            // The bonus line is drawn only when the tracker returns a position for the stored id.
            val selectedBonustPosition = bonusTracker.getBonusPosition(botData.selectedBonusId)

            if (selectedBonustPosition != null) {
                world.debugDraw.line(
                    tankPhysics.interpolatedPosition,
                    selectedBonustPosition,
                    0xFFFFFF00.toInt(),
                    2
                )
            }
        }
    }

    companion object {
        private val v = Vector3()

        /**
         * The radius used both by isTargetInAttackRange and by the debug circle.
         */
        const val ATTACK_RANGE = 2000f
    }
}
