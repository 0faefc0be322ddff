/*
 * Keeps one collision box per entry of the turret descriptor's collision geometry attached to the
 * tank body, and turns those boxes with the turret after every physics step. initComponent gathers
 * the body, hull and turret components, builds the boxes, then subscribes to messages: tank state
 * changes set the boxes' collision group, and joining or leaving battle registers or drops the
 * post-physics callback. Each callback rebuilds every box's local transform from the hull mount
 * point and the turret direction, then applies that box's own alignment transform.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.math.Matrix4
import alternativa.physics.PhysicsMaterial
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.tanks.battle.PostPhysicsController
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.HullComponent
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TurretComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.physics.TankBody

class TurretCollisionGeometryComponent : EntityComponent(), PostPhysicsController {

    /**
     * Index i here matches collisionGeometry[i], which updateTurretPhysics relies on;
     * TurretCollisionVisualiser also reads this array.
     */
    lateinit var turretShapes: Array<CollisionBox>
    private lateinit var tankBody: TankBody
    private lateinit var hull: HullComponent
    private lateinit var turret: TurretComponent

    override fun initComponent() {
        tankBody = entity.getComponent(TankBodyComponent::class).tankBody
        hull = entity.getComponent(HullComponent::class)
        turret = entity.getComponent(TurretComponent::class)
        // Must follow the assignments above, since box creation reads both turret and tankBody.
        createCollisionBoxes()

        entity.on(ClientTankStateMessage::class, 0, false) {
            // Turret boxes only collide while the tank is active
            val mask = if (it.state == ClientTankState.ACTIVE) 8 else 0
            turretShapes.forEach { box ->
                box.collisionGroup = mask
            }
        }
        entity.on(AddToBattleMessage::class, 0, false) {
            world.addPostPhysicsController(this, 1)
        }
        entity.on(RemoveFromBattleMessage::class, 0, false) {
            world.removePostPhysicsController(this)
        }
    }

    private fun createCollisionBoxes() {
        val clientSideCollisionGeometry = turret.descriptor.collisionGeometry
        turretShapes = Array(clientSideCollisionGeometry.size) {
            val box = CollisionBox(clientSideCollisionGeometry[it].halfSize, 0, PhysicsMaterial.DEFAULT_MATERIAL)
            // Attached with a fresh Matrix4; the real placement is written into localTransform on
            // each post-physics update.
            tankBody.body.addCollisionShape(box, Matrix4())
            return@Array box
        }
    }

    override fun runAfterPhysicsUpdate(deltaTimeSec: Float) {
        updateTurretPhysics()
    }

    private fun updateTurretPhysics() {
        val mountPoint = hull.turretMountPoint
        for ((i, box) in turretShapes.withIndex()) {
            val transform = box.localTransform
            // The transform is rebuilt from scratch on every update, so turning does not
            // accumulate; only the third angle is set, to turretDirection.
            transform.init(mountPoint.x, mountPoint.y, mountPoint.z, 0.0f, 0.0f, turret.turretDirection)
            val boxAlignmentTransform = turret.descriptor.collisionGeometry[i].transform
            // Applying the per-box transform on top of the mount transform lets boxes with
            // different offsets all turn together about the mount point.
            transform.prepend(boxAlignmentTransform)
        }
    }

}
