/*
 * Leaves a trail of smoke puffs behind a flying artillery shell. The component registers itself as
 * a per-tick function when the shell is added to battle and unregisters on removal. Each tick
 * after physics it builds up elapsed time and spawns a pooled smoke sprite at the shell's
 * interpolated position.
 */
package alternativa.tanks.battle.weapons.types.artillery.components

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.types.artillery.sfx.ArtillerySmoke
import alternativa.tanks.entity.EntityComponent
import tanks.material.paint.sprite.SpriteMaterial

class ArtilleryShellTrailEffect : EntityComponent(), TickFunction {
    override val tickGroup = TickGroup.AFTER_PHYSICS_1
    private lateinit var smokeMaterial: SpriteMaterial
    private lateinit var raycastShell: RaycastShell
    /**
     * Milliseconds since the last puff; this is reset to 0 after each spawn.
     */
    private var smokeTime = 0

    fun init(smokeMaterial: SpriteMaterial) {
        this.smokeMaterial = smokeMaterial
    }

    override fun initComponent() {
        raycastShell = entity.getComponent<RaycastShell>()
        entity.on<AddToBattleMessage> {
            world.addTickFunction(this@ArtilleryShellTrailEffect)
        }
        entity.on<RemoveFromBattleMessage> {
            world.removeTickFunction(this@ArtilleryShellTrailEffect)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        smokeTime += deltaMillis
        // With an interval of 1, a puff spawns on every tick whose `deltaMillis` is at least 1.
        // For example, a 16 ms tick gives 16 ≥ 1, so it spawns and resets to 0. Any extra time is
        // dropped, not carried over.
        if (smokeTime >= SMOKE_INTERVAL) {
            val smoke = world.objectPool.getObject<ArtillerySmoke>()
            // The interpolated position is used rather than the raw physics position, so the trail
            // follows where the shell is drawn.
            smoke.init(raycastShell.interpolatedPosition, smokeMaterial)
            world.addGraphicEffect(smoke)
            smokeTime = 0
        }
    }

    companion object {
        private const val SMOKE_INTERVAL = 1
    }
}
