/*
 * Keeps its own mesh in the world only between AddToBattleMessage and RemoveFromBattleMessage, and
 * on each ShellStateUpdateMessage puts it at the shell's current position and turns it from the
 * shell's direction.
 */
package alternativa.tanks.battle.weapons.types.artillery.components

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.messages.ShellStateUpdateMessage
import alternativa.tanks.entity.EntityComponent
import tanks.material.paint.texture.SingleTextureMaterial
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * The shell's body in flight: a copy of the shell mesh that follows the shell, nose along its
 * flight direction.
 */
class ArtilleryShellVisual : EntityComponent() {

    private lateinit var mesh: Mesh
    private lateinit var raycastShell: RaycastShell

    fun init(shellMesh: Mesh, shellMaterial: SingleTextureMaterial) {
        // Cloned so each shell has a mesh of its own to move and rotate; the material is set on
        // that copy.
        mesh = shellMesh.clone() as Mesh
        mesh.setMaterial(shellMaterial)
    }

    override fun initComponent() {
        raycastShell = entity.getComponent(RaycastShell::class)
        entity.on<AddToBattleMessage> { world.addObject(mesh) }
        entity.on<RemoveFromBattleMessage> { world.removeObject(mesh) }
        entity.on<ShellStateUpdateMessage> {
            mesh.position.init(raycastShell.currPosition)
            val d = raycastShell.direction
            // Pitch is the direction's angle above the horizontal plane, e.g. (0, 1, 1) gives
            // atan2(1, 1) = π/4; the vector need not be unit length.
            mesh.rotationX = atan2(d.z, sqrt(d.x * d.x + d.y * d.y))
            mesh.rotationY = 0f
            // Yaw about z, with +y giving 0, e.g. (1, 0, 0) gives -atan2(1, 0) = -π/2; roll stays
            // 0.
            mesh.rotationZ = -atan2(d.x, d.y)
        }
    }
}
