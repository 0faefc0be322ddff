package alternativa.tanks.battle.weapons.laserpointer.components

import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.teamType
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.sfx.laser.LaserEffect
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.changeNotifier
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.laser.LaserPointerCC
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import kotlin.math.sqrt

/**
 * The drawn laser of a tank's weapon, as LaserPointerController drives it: a beam in the team's
 * colour from the gun's laser origin, faded in while enabled and out when disabled. The beam's
 * elevation follows directionUp over one update period of the laser pointer model, or at once after
 * resetVisualDirectionUp.
 */
class WeaponLaserPointerComponent : EntityComponent(), WeaponLaserPointer, TickFunction {

    private lateinit var laserPointerCC: LaserPointerCC
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private var effect: FadingLaserEffect? = null
    private var visualDirectionUp = 0f

    override val tickGroup: TickGroup = TickGroup.EFFECTS

    override var directionUp: Float = 0f

    override var enabled: Boolean by changeNotifier(false) {
        if (it) show() else hide()
    }

    fun init(laserPointerCC: LaserPointerCC) {
        this.laserPointerCC = laserPointerCC
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
    }

    override fun resetVisualDirectionUp() {
        visualDirectionUp = directionUp
    }

    override fun tick(time: Int, deltaMillis: Int) {
        visualDirectionUp += (directionUp - visualDirectionUp) * (deltaMillis.toFloat() / FOLLOW_TIME_MS).coerceAtMost(1f)
    }

    private fun show() {
        val effect = effect ?: FadingLaserEffect(LaserEffect(::getOrigin, ::getDirection), laserPointerCC.fadeInTimeMs / 1000f)
            .also { it.laserEffect.collisionDetector = world.collisionDetector }
        this.effect = effect
        val color = if (entity.teamType == BattleTeam.BLUE) laserPointerCC.laserPointerBlueColor else laserPointerCC.laserPointerRedColor
        effect.laserEffect.setColor(Integer.parseInt(color.replace("0x", ""), 16), world.effectsTexturesRegistry)
        effect.show(world)
        world.addTickFunction(this)
    }

    private fun hide() {
        world.removeTickFunction(this)
        effect?.kill()
    }

    private fun getOrigin(result: Vector3) {
        result.init(gunParamsCalculator.laserParams.barrelOrigin)
    }

    /**
     * The gun's direction raised towards its up axis (elevation axis x direction) so that its
     * projection on that axis is the visual directionUp.
     */
    private fun getDirection(result: Vector3) {
        val params = gunParamsCalculator.laserParams
        val up = visualDirectionUp.coerceIn(-1f, 1f)
        val forward = sqrt(1f - up * up)
        val axis = params.elevationAxis
        val direction = params.direction
        result.x = direction.x * forward + (axis.y * direction.z - axis.z * direction.y) * up
        result.y = direction.y * forward + (axis.z * direction.x - axis.x * direction.z) * up
        result.z = direction.z * forward + (axis.x * direction.y - axis.y * direction.x) * up
    }

    companion object {
        /**
         * The laser pointer model sends a pointer at most every 250 ms.
         */
        private const val FOLLOW_TIME_MS = 250f
    }
}
