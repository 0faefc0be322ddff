/*
 * Draws a grenade shell as its own cloned mesh that follows the RaycastShell on the same entity,
 * raised above the shell and spun by a smoothed angular velocity. init must run before any message
 * handler fires, because the handlers use params, textures and mesh. InitShellMessage resets
 * scale, alpha, rotation and spin; AddToBattleMessage picks a team texture, adds the mesh to the
 * world and registers the tick; RemoveFromBattleMessage undoes both and clears the outline. Once
 * GrenadeShell reports stopped, tick stops moving the mesh and it stays where ShellStoppedMessage
 * placed it.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Quaternion
import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.grenade.GrenadeSfxData
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.tankskin.HideHighlight
import alternativa.tanks.battle.objects.tank.tankskin.ShowHighlight
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.ShellStoppedMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.sfx.PositionProvider
import alternativa.utils.resources.textures.GLTexture
import tanks.client.lobby.redux.battle.hud.TeamRelation
import tanks.material.paint.texture.SingleTextureMaterial

class GrenadeVisual : EntityComponent(), TickFunction, PositionProvider {
    /**
     * Set true on the first InitShellMessage and never reset here.
     */
    var initialized: Boolean = false
    lateinit var mesh: Mesh
    lateinit var raycastShell: RaycastShell
    lateinit var grenadeShell: GrenadeShell
    lateinit var params: GrenadeParams
    lateinit var textures: Map<String, GLTexture>
    lateinit var sfx: GrenadeSfxData
    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_1
    /**
     * Smoothed spin actually applied each tick, eased toward angularVelocity.
     */
    val angularVelocityInterpolated = Vector3()
    val angularVelocity = Vector3()
    lateinit var getTeamRelation: () -> TeamRelation

    companion object {
        const val ALLY_TEXTURE_NAME = "green"
        const val ENEMY_TEXTURE_NAME = "red"
        val effectRotation = Quaternion()
    }

    fun init(params: GrenadeParams, sfx: GrenadeSfxData, referenceMesh: Mesh, textures: Map<String, GLTexture>,
              getTeamRelation: () -> TeamRelation) {
        this.getTeamRelation = getTeamRelation
        this.params = params
        this.textures = textures
        this.sfx = sfx

        // Cloning gives each grenade its own position, scale and material without altering the
        // shared reference mesh.
        mesh = referenceMesh.clone() as Mesh
        mesh.castShadow = true
    }

    /**
     * Accumulated orientation, reset to identity on each InitShellMessage and advanced every tick.
     */
    val rotation = Quaternion()

    override fun initComponent() {
        raycastShell = entity.getComponent(RaycastShell::class)
        grenadeShell = entity.getComponent(GrenadeShell::class)

        entity.on(InitShellMessage::class) {
            // Scale equals shell radius, so the rising offset below grows with grenade size.
            mesh.scale = it.radius
            mesh.alpha = 1.0f
            rotation.init(1.0f, 0.0f, 0.0f, 0.0f)
            mesh.rotation = Vector3.ZERO
            angularVelocityInterpolated.init(Vector3.ZERO)

            if (!initialized) {
                initialized = true
            }
        }

        entity.on(AddToBattleMessage::class) {
            setMaterial()
            world.addObject(mesh)
            world.addTickFunction(this)
        }

        entity.on(RemoveFromBattleMessage::class) {
            world.removeObject(mesh)
            world.removeTickFunction(this)
            mesh.outlined = false
        }

        entity.on(UpdateRotationSpeedMessage::class) {
            // Sets the target spin from the message's diff and the negated rotationAngleSpeed,
            // then moves the smoothed value toward it by rotationInterpolationFactor rather than
            // jumping.
            angularVelocity.init(it.diff, -params.rotationAngleSpeed)
            angularVelocityInterpolated.interpolate(angularVelocityInterpolated, angularVelocity, params
                    .rotationInterpolationFactor)
        }

        entity.on(ShellStoppedMessage::class) {
            mesh.setPosition(it.hitPosition)
            // Lift is scale times rising; for radius 2 and rising 0.5 the mesh sits 1 unit above
            // the hit point.
            mesh.position.add(Vector3.UP, mesh.scale * params.rising)
        }

        entity.on(ShowHighlight::class) {
            mesh.setOutlined(true)
            mesh.setOutlineColor(it.color)
        }

        entity.on(HideHighlight::class) {
            mesh.setOutlined(false)
        }
    }

    private fun setMaterial() {
        // getValue throws if the texture map lacks the "green" or "red" key; the when covers both
        // TeamRelation values.
        val texture = textures.getValue(when (getTeamRelation()) {
            TeamRelation.ALLY -> ALLY_TEXTURE_NAME
            TeamRelation.ENEMY -> ENEMY_TEXTURE_NAME
        })

        mesh.setMaterial(SingleTextureMaterial(texture))
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // After stopping, the mesh keeps the position set by ShellStoppedMessage.
        if (grenadeShell.stopped) {
            return
        }

        effectRotation.initFromSourceAndResultVectors(Vector3.Y_AXIS, raycastShell.direction)

        mesh.setPosition(raycastShell.interpolatedPosition)
        mesh.position.add(Vector3.UP, mesh.scale * params.rising)

        // Milliseconds become seconds, so a 16 ms frame rotates by the spin times 0.016.
        rotation.rotate(angularVelocityInterpolated, deltaMillis * 0.001f)
        mesh.rotation = rotation
    }

    /**
     * Writes into the caller's vector the shell's current, non-interpolated position raised by
     * rising times params.radius.
     */
    override fun getPosition(position: Vector3) {
        position.init(raycastShell.currPosition).z += params.rising * params.radius
    }
}
