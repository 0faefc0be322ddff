/*
 * Shows a grenade mesh at a tank's flag mount point while a grenade is ready and no flag is
 * attached, and moves it with the turret on every effects tick. Entity messages set the ready and
 * flag-attached flags, and updateVisibility combines them into isGrenadeVisible, whose setter adds
 * the mesh to the world or removes it. init must run before any handler fires, because the
 * handlers read params, mesh and textures. The material is picked from the team relation on
 * SetLocalTeamMessage, or on the first AddToBattleMessage if no team message came first.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Quaternion
import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.objects.tank.isActive
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.messages.SetLocalTeamMessage
import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretSkinComponent
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.battle.ctf.AttachFlagMessage
import alternativa.tanks.models.battle.ctf.DetachFlagMessage
import alternativa.utils.changeNotifier
import alternativa.utils.resources.textures.GLTexture
import tanks.client.lobby.redux.battle.hud.TeamRelation
import tanks.material.paint.texture.SingleTextureMaterial

class GrenadeCarrierComponent : EntityComponent(), TickFunction {

    companion object {
        /**
         * One scratch vector shared by every instance and overwritten on each read of the mount
         * point.
         */
        private val tmp = Vector3()
    }

    private var isActive = false
    private var isGrenadeReady = false
    private var isFlagAttached = false
    private val rotation = Quaternion()
    private var weaponSkin: CommonTurretSkinComponent? = null
    private var initialized: Boolean = false
    private lateinit var params: GrenadeParams
    private lateinit var reloadingComponent: BazookaReloadingComponent
    private lateinit var mesh: Mesh
    private lateinit var textures: Map<String, GLTexture>
    /**
     * The callback scales the mesh to the grenade radius and adds it to the world when set true,
     * and removes it when set false.
     */
    private var isGrenadeVisible by changeNotifier(false) {
        if (it) {
            mesh.setScale(params.radius)
            world.addObject(mesh)
        } else {
            world.removeObject(mesh)
        }
    }

    fun init(params: GrenadeParams, referenceMesh: Mesh, textures: Map<String, GLTexture>) {
        this.params = params
        // Later position, rotation and material changes go to this clone, not to referenceMesh.
        mesh = referenceMesh.clone_2() as Mesh
        mesh.setCastShadow(true)
        this.textures = textures
    }

    override fun initComponent() {
        weaponSkin = entity.getComponentOrNull(CommonTurretSkinComponent::class)
        reloadingComponent = entity.getComponent(BazookaReloadingComponent::class)

        entity.on(SetLocalTeamMessage::class, 0, false) {
            setMaterial()
            initialized = true
        }

        entity.on(AddToBattleMessage::class, 0, false) {
            // SetLocalTeamMessage repaints every time, while this branch paints only once if no
            // team message has arrived yet.
            if (!initialized) {
                setMaterial()
                initialized = true
            }

            isFlagAttached = false
            // With no turret skin, tmp and rotation keep whatever values the last read left in
            // them.
            weaponSkin?.readGlobalFlagMountPoint(tmp, rotation)
            // The grenade sits half its radius above the mount point, so a radius of 2 lifts it by
            // 1.
            tmp.z += params.radius * 0.5f
            mesh.position = tmp
            mesh.rotation = rotation

            updateVisibility()
        }

        entity.on(RemoveFromBattleMessage::class, 0, false) {
            world.removeObject(mesh)
        }

        entity.on(GrenadeReady::class, 0, false) {
            isGrenadeReady = true
            updateVisibility()
        }

        entity.on(GrenadeReloading::class, 0, false) {
            isGrenadeReady = false
            updateVisibility()
        }

        entity.on(ClientTankStateMessage::class, 0, false) {
            isActive = it.state.isActive()
        }

        entity.on(AttachFlagMessage::class, 0, false) {
            isFlagAttached = true
            updateVisibility()
        }

        entity.on(DetachFlagMessage::class, 0, false) {
            isFlagAttached = false
            updateVisibility()
        }

        world.addTickFunction(this)
    }

    private fun updateVisibility() {
        // A ready grenade is still hidden while a flag is attached; both conditions must hold to
        // show it.
        isGrenadeVisible = isGrenadeReady && !isFlagAttached
    }

    private fun setMaterial() {
        // Tanks without a known team relation are painted as enemies
        val relation = getBaseGameMode(world).getTeamRelation(entity) ?: TeamRelation.ENEMY
        val textureName = when (relation) {
            TeamRelation.ALLY -> "green"
            TeamRelation.ENEMY -> "red"
        }
        // getValue throws NoSuchElementException if the map has no "green" or "red" entry.
        mesh.setMaterial(SingleTextureMaterial(textures.getValue(textureName)))
    }

    override fun destroyComponent() {
        // Balances the addTickFunction call made in initComponent.
        world.removeTickFunction(this)
    }

    override val tickGroup = TickGroup.EFFECTS

    override fun tick(time: Int, deltaMillis: Int) {
        // Hidden grenades skip the mount-point read entirely.
        if (!isGrenadeVisible)
            return

        weaponSkin?.apply {
            readGlobalFlagMountPoint(tmp, rotation)
            tmp.z += params.radius * 0.5f
            mesh.position = tmp
            mesh.rotation = rotation
        }
    }
}
