/*
 * Spins the barrel mesh around its Y axis while the spinner is turning, at a rate proportional to
 * the spinner's spinState. The tick function is registered when the entity is added to battle and
 * removed when it leaves, and it runs after tank physics.
 */
package alternativa.tanks.battle.weapons.types.machinegun.components

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretSkinComponent
import alternativa.tanks.entity.EntityComponent

/**
 * Обеспечивает непрерывное вращение ствола во время стрельбы.
 */
class MachineGunBarrelRotationEffect : EntityComponent(), TickFunction {

    private lateinit var spinner: MachineGunSpinner
    private lateinit var turretSkin: CommonTurretSkinComponent

    override val tickGroup = TickGroup.AFTER_PHYSICS_TANKS

    override fun initComponent() {
        spinner = entity.getComponent()
        turretSkin = entity.getComponent()
        entity.on<AddToBattleMessage> {
            world.addTickFunction(this)
        }
        entity.on<RemoveFromBattleMessage> {
            world.removeTickFunction(this)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // spinState is scaled by 15 to get rotation per second. For example, spinState 0.5 gives
        // 7.5, and with deltaMillis 20 the barrel turns 7.5 * 20 * 0.001 = 0.15.
        val direction = spinner.spinState * BARREL_MAX_SPEED
        // The threshold skips ticks where spinState is zero or negative.
        if (direction > BARREL_MIN_SPEED) {
            // The mesh at index 1 is the one rotated, so the skin must have at least two meshes.
            val barrel = turretSkin.meshes[1]
            barrel.rotationY += direction * deltaMillis * 0.001f // direction*0.001*deltaTimeMs
        }
    }

    companion object {
        private const val BARREL_MAX_SPEED = 15
        private const val BARREL_MIN_SPEED = 0.001f
    }
}
