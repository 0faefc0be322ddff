/*
 * Connects the shotgun targeting to a tank entity and turns each real shot into an aimed shot.
 * init stores the configuration and takes the target evaluator from the battle's base game mode.
 * initComponent then builds a ShotgunTargetingSystem around the tank's body and subscribes to
 * RealShotMessage. init must run before initComponent, because initComponent reads the lateinit
 * fields that init sets.
 */
package alternativa.tanks.battle.weapons.types.shotgun

import alternativa.math.Vector3
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.components.discrete.AimedShotMessage
import alternativa.tanks.battle.weapons.messages.RealShotMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.shared.CommonTargetEvaluator
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.aiming.ShotGunAimingCC

class ShotgunWeapon : EntityComponent() {
    private lateinit var shotgunAimingCC: ShotGunAimingCC
    private lateinit var autoAiming: VerticalAutoAiming
    private lateinit var commonTargetEvaluator: CommonTargetEvaluator
    private var maxDistance = 0f
    private lateinit var pelletDirectionCalculator: PelletDirectionCalculator

    lateinit var targetingSystem: ShotgunTargetingSystem
        private set
    private lateinit var gunParamsCalculator: GunParamsCalculator

    /**
     * If maxDistance is left at its default of 0, every traced ray is a miss and shots never find
     * targets.
     */
    fun init(maxDistance: Float = 0f, pelletDirectionCalculator: PelletDirectionCalculator, autoAiming: VerticalAutoAiming, shotgunAimingCC: ShotGunAimingCC) {
        this.maxDistance = maxDistance
        this.pelletDirectionCalculator = pelletDirectionCalculator
        this.autoAiming = autoAiming
        val battleMode = world.getBaseGameMode()
        commonTargetEvaluator = battleMode.commonTargetEvaluator
        this.shotgunAimingCC = shotgunAimingCC
    }

    override fun initComponent() {
        // The entity must carry GunParamsCalculator and TankBodyComponent, or getComponent throws.
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        val body = entity.getComponent(TankBodyComponent::class).body
        targetingSystem = ShotgunTargetingSystem(maxDistance, pelletDirectionCalculator, autoAiming, commonTargetEvaluator, world.collisionDetector, body, shotgunAimingCC)
        entity.on(RealShotMessage::class, 0, false) { handleRealShot() }
    }

    /**
     * Both are reused for every shot. findTargets overwrites shotDirection each time.
     */
    private val shotDirection = Vector3()
    private val targets = ArrayList<BattleEntity>()
    private fun handleRealShot() {
        val params = gunParamsCalculator.getBarrelParams()
        targets.clear()
        // Rays may bounce off one surface before the trace stops. The resulting direction and
        // target list go out in AimedShotMessage.
        targetingSystem.findTargets(params, shotDirection, 1, targets)
        entity.send(AimedShotMessage(shotDirection, targets))
        // The list is cleared before and after each shot, so no targets carry over into the next
        // one.
        targets.clear()
    }
}
