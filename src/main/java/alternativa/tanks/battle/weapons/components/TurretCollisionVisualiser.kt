/*
 * Draws every turret collision box as a debug box on each effects tick while the entity is in
 * battle. It reads the shapes that TurretCollisionGeometryComponent creates and positions.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent

class TurretCollisionVisualiser : EntityComponent(), TickFunction {

    override val tickGroup = TickGroup.EFFECTS

    companion object {
        /**
         * One Vector3 shared by all instances and overwritten for each box, so drawing allocates
         * nothing per frame.
         */
        private val boxSize = Vector3()
    }

    private lateinit var turretCollision: TurretCollisionGeometryComponent

    override fun initComponent() {
        // The entity must already carry a TurretCollisionGeometryComponent.
        turretCollision = entity.getComponent(TurretCollisionGeometryComponent::class)
        entity.on(AddToBattleMessage::class, 0, false) {
            world.addTickFunction(this)
        }
        entity.on(RemoveFromBattleMessage::class, 0, false) {
            world.removeTickFunction(this)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        turretCollision.turretShapes.forEach {
            boxSize.init(it.hs, 2.0f)
            world.debugDraw.box(boxSize, it.transform, 0xff00ffff.toInt())
        }
    }
}
