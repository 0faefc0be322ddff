/*
 * Shows or hides a mine's graphics each tick, and fades enemy mines by their distance from the
 * local tank. InstallMineMessage registers the component as a world tick function and
 * RemoveFromBattleMessage removes it. While registered, each tick reads the state from
 * MineStateComponent and the position from MineBattleComponent, then writes visibility and alpha
 * to MineGraphicsComponent. The local tank's position and liveness, and the enemy test, come from
 * lambdas passed to init, which must run before the first tick.
 */
package alternativa.tanks.models.battle.battlefield.mine.component

import alternativa.math.Vector3
import alternativa.math.distance
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.battle.battlefield.mine.MineData
import alternativa.tanks.models.battle.battlefield.mine.MineState
import alternativa.tanks.models.battle.battlefield.mine.message.InstallMineMessage

class MineVisibilityDistanceComponent : EntityComponent(), TickFunction {
    private lateinit var mineData: MineData
    /**
     * Returns null when no local tank position is known; that tick then leaves the mine's graphics
     * unchanged.
     */
    private lateinit var getLocalTankPosition: () -> Vector3?
    private lateinit var isLocalTankAlive: () -> Boolean
    private lateinit var isEnemyMine: (BattleEntity) -> Boolean

    private lateinit var mineBattleComponent: MineBattleComponent
    private lateinit var mineGraphicsComponent: MineGraphicsComponent
    private lateinit var stateComponent: MineStateComponent

    fun init(mineData: MineData, getLocalTankPosition: () -> Vector3?,
             isLocalTankAlive: () -> Boolean, isEnemyMine: (BattleEntity) -> Boolean) {
        this.mineData = mineData
        this.getLocalTankPosition = getLocalTankPosition
        this.isLocalTankAlive = isLocalTankAlive
        this.isEnemyMine = isEnemyMine
    }

    /**
     * Looks up the sibling state, battle and graphics components once, so they must already be
     * attached to the entity.
     */
    override fun initComponent() {
        stateComponent = entity.getComponent()
        mineBattleComponent = entity.getComponent()
        mineGraphicsComponent = entity.getComponent()
        entity.on(InstallMineMessage::class, 0, false, this::installMine)
        entity.on(RemoveFromBattleMessage::class, 0, false, this::removeMine)
    }

    private fun installMine(m: InstallMineMessage) {
        world.addTickFunction(this)
    }

    private fun removeMine(m: RemoveFromBattleMessage) {
        world.removeTickFunction(this)
    }

    /**
     * Does nothing unless the mine is ACTIVE, so mines in other states keep whatever visibility
     * and alpha they last had.
     */
    override fun tick(time: Int, deltaMillis: Int) {
        if (stateComponent.state == MineState.ACTIVE) {
            updateVisibility()
        }
    }

    override val tickGroup = TickGroup.AFTER_PHYSICS_1

    /**
     * A dead local tank hides the mine, while a live one sees non-enemy mines fully and enemy
     * mines by distance.
     */
    private fun updateVisibility() {
        if (isAlwaysVisible()) {
            mineGraphicsComponent.setVisible(true)
        } else {
            if (isLocalTankAlive()) {
                updateVisibilityByDistance()
            } else {
                mineGraphicsComponent.setVisible(false)
            }
        }
    }

    private fun isAlwaysVisible(): Boolean {
        return stateComponent.state != MineState.ACTIVE || (isLocalTankAlive() && !isEnemyMine(entity))
    }

    private fun updateVisibilityByDistance() {
        getLocalTankPosition()?.let { localTankPosition ->
            mineGraphicsComponent.setVisible(true)
            val distance = localTankPosition.distance(mineBattleComponent.position)
            // Example: with near 5 and far 15, a distance of 10 gives alpha (15-10)/(15-5) = 0.5,
            // and exactly 15 gives a visible mine at alpha 0.
            if (distance > mineData.farVisibilityRadius) {
                mineGraphicsComponent.setVisible(false)
            } else if (distance < mineData.nearVisibilityRadius) {
                mineGraphicsComponent.setAlpha(1f)
            } else {
                // Fade linearly from opaque at the near radius to transparent at the far radius
                mineGraphicsComponent.setAlpha(
                    (mineData.farVisibilityRadius - distance) /
                            (mineData.farVisibilityRadius - mineData.nearVisibilityRadius)
                )
            }
        }
    }
}
