/*
 * Copies the tank's interpolated physics pose onto the hull skin and, if there is one, the turret
 * skin, on each tick after tank physics. It adds itself as a world tick function when the entity
 * enters battle and removes itself when it leaves, so skins are only updated while in battle.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretSkinComponent
import alternativa.tanks.battle.objects.tank.tankskin.HullSkinComponent
import alternativa.tanks.entity.EntityComponent

class LocalSkinTransformUpdater : EntityComponent(), TickFunction {

    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_TANKS

    private lateinit var hullSkin: HullSkinComponent
    private lateinit var tankPhysics: TankPhysicsComponent
    /**
     * The turret and turret skin are optional and looked up only once, so components added later
     * are never picked up. With no turret skin, turret transforms are skipped; with no turret, the
     * turret direction falls back to 0.
     */
    private var turret: TurretComponent? = null
    private var turretSkin: CommonTurretSkinComponent? = null

    override fun initComponent() {
        tankPhysics = entity.getComponent(TankPhysicsComponent::class)
        hullSkin = entity.getComponent(HullSkinComponent::class)
        turret = entity.getComponentOrNull(TurretComponent::class)
        turretSkin = entity.getComponentOrNull(CommonTurretSkinComponent::class)
        entity.on(AddToBattleMessage::class, 0, false) {
            world.addTickFunction(this)
        }
        entity.on(RemoveFromBattleMessage::class, 0, false) {
            world.removeTickFunction(this)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // The position and orientation come from the same interpolated physics state, so the hull
        // and the turret are placed in the same pose.
        val pos = tankPhysics.interpolatedPosition
        hullSkin.updateTransform(pos, tankPhysics.interpolatedOrientation)
        turretSkin?.updateTurretTransform(
            tankPhysics.interpolatedPosition, tankPhysics.interpolatedOrientation,
            if (turret == null) 0F else turret!!.interpolatedTurretDirection
        )
    }
}
