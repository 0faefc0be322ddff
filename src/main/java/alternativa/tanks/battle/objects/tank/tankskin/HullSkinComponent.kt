/*
 * Shows a tank entity's hull mesh and its two track skins, and keeps them in step with the
 * entity's messages and with the physics pose. init must run before any handler fires, because the
 * handlers read the lateinit fields it sets. The handlers add or remove the mesh from the world,
 * switch alpha and materials by tank state, pick a render stage by possession, tint it and toggle
 * its outline. Each frame, callers pass the physics pose to updateTransform and the track travel
 * to updateTracks.
 */
package alternativa.tanks.battle.objects.tank.tankskin

import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Matrix3
import alternativa.math.Quaternion
import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.AllHullMaterials
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.PossessedMessage
import alternativa.tanks.entity.UnpossessedMessage

class HullSkinComponent : EntityComponent() {
    /**
     * Scratch objects shared by every instance; each updateTransform call overwrites them, so
     * their values only hold within one call.
     */
    companion object {
        private val position = Vector3()
        private val eulerAngles = Vector3()
        private val m3 = Matrix3()
    }

    val mesh: Mesh
        get() = _mesh
    private lateinit var _mesh: Mesh

    private val skinOffset: Vector3 = Vector3()
    private lateinit var materials: AllHullMaterials
    private lateinit var leftTrackSkin: TrackSkin
    private lateinit var rightTrackSkin: TrackSkin
    private lateinit var disappearingAnimation: DisappearingAnimation

    /**
     * Keeps its own copy of skinOffset, so later changes to the caller's vector have no effect
     * here.
     */
    fun init(mesh: Mesh, skinOffset: Vector3, materials: AllHullMaterials) {
        this._mesh = mesh
        this.skinOffset.init(skinOffset)
        this.materials = materials
        mesh.castShadow = true
        mesh.receiveShadow = true
        val trackSkins: Pair<TrackSkin, TrackSkin> = createTrackSkins(mesh)
        leftTrackSkin = trackSkins.first
        rightTrackSkin = trackSkins.second
    }

    private fun createTrackSkins(hullMesh: Mesh): Pair<TrackSkin, TrackSkin> {
        // last picks the final surface with the name and throws NoSuchElementException if the mesh
        // has no such surface.
        val leftTrackSurface = hullMesh.geometry.surfaces.last { it.name == "track-left" }
        val rightTrackSurface = hullMesh.geometry.surfaces.last { it.name == "track-right" }
        return Pair(TrackSkin(hullMesh, leftTrackSurface), TrackSkin(hullMesh, rightTrackSurface))
    }

    override fun initComponent() {
        entity.on(AddToBattleMessage::class, ::addToBattle)
        entity.on(RemoveFromBattleMessage::class, ::removeFromBattle)
        entity.on(ClientTankStateMessage::class, ::onClientTankState)
        entity.on(PossessedMessage::class) { setupRenderStage() }
        entity.on(UnpossessedMessage::class) { setupRenderStage() }
        entity.on(SkinColorTransformMessage::class) {
            _mesh.colorTransform = it.colorTransform
        }
        entity.on(EnableHighlightMessage::class) { _mesh.outlined = true }
        entity.on(DisableHighlightMessage::class) { _mesh.outlined = false }
        // Inverts the value it is given: 0.25 passed to the callback gives a mesh alpha of 0.75,
        // and 1 makes the mesh fully transparent.
        disappearingAnimation = DisappearingAnimation(
                world,
                { alpha -> _mesh.alpha = 1.0f - alpha }
        )
    }

    private fun addToBattle(m: AddToBattleMessage) {
        world.addObject(_mesh)
        // Stops any running fade, so it no longer changes the mesh alpha after the tank is added
        // or removed.
        disappearingAnimation.stop()
    }

    private fun removeFromBattle(m: RemoveFromBattleMessage) {
        world.removeObject(_mesh)
        disappearingAnimation.stop()
    }

    private fun onClientTankState(e: ClientTankStateMessage) {
        when (e.state) {
            ClientTankState.DEAD -> setVisualState(1f, materials.dead)
            // SEMI_ACTIVE uses the normal materials at half opacity; DEAD_PHANTOM only starts the
            // fade and leaves the materials as they are.
            ClientTankState.SEMI_ACTIVE -> setVisualState(0.5f, materials.normal)
            ClientTankState.ACTIVE -> setVisualState(1f, materials.normal)
            ClientTankState.DEAD_PHANTOM -> disappearingAnimation.start(500)
            ClientTankState.DISABLED -> {}
        }
    }

    private fun setupRenderStage() {
        // Called on both possession and unpossession, so the stage always follows the current
        // isPossessed value.
        _mesh.renderStage = if (entity.isPossessed) Renderer.Stage.localTank else Renderer.Stage.opaque
    }

    fun updateTracks(deltaLeft: Float, deltaRight: Float) {
        leftTrackSkin.move(deltaLeft)
        rightTrackSkin.move(deltaRight)
    }

    /**
     * Rotates the skin offset by the orientation and adds the physics position. With identity
     * orientation, offset (0,0,10) and position (5,0,0), the mesh is placed at (5,0,10).
     */
    fun updateTransform(physicsPosition: Vector3, physicsOrientation: Quaternion) {
        physicsOrientation.toMatrix3(m3)
        position.init(skinOffset)
        position.transform(m3)
        position.add(physicsPosition)
        physicsOrientation.getEulerAngles(eulerAngles)
        _mesh.setPosition(position)
        _mesh.rotationX = eulerAngles.x
        _mesh.rotationY = eulerAngles.y
        _mesh.rotationZ = eulerAngles.z
    }

    /**
     * Sets the track materials separately from the hull, since the track surfaces are handled by
     * the TrackSkin objects.
     */
    private fun setVisualState(alpha: Float, materials: HullSkinMaterials) {
        _mesh.alpha = alpha
        _mesh.setMaterial(materials.hullMaterial)
        leftTrackSkin.setMaterial(materials.leftTrackMaterial)
        rightTrackSkin.setMaterial(materials.rightTrackMaterial)
    }
}
