/*
 * Drives how a tank turret is drawn in battle, reacting to messages sent to its entity. It adds
 * the turret's root object to the world or removes it, and it sets materials and transparency from
 * the client tank state. It switches the render stage when the entity is possessed or unpossessed,
 * and it passes color transforms and outline highlighting to every mesh. init must run before any
 * handler fires, because root, meshes and materials are only set there. updateTurretTransform
 * places the turret from the hull pose, and readGlobalFlagMountPoint reads a point back out of the
 * root's world transform.
 */
package alternativa.tanks.battle.objects.tank.tankskin

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Matrix3
import alternativa.math.Matrix4
import alternativa.math.Quaternion
import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.HullComponent
import alternativa.tanks.battle.objects.tank.components.TurretComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.AllTurretMaterials
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.PossessedMessage
import alternativa.tanks.entity.UnpossessedMessage

/**
 * Behavior of tank turret.
 */
class CommonTurretSkinComponent : EntityComponent() {
    /**
     * The object of combination of all turret parts.
     */
    lateinit var root: Object3D

    /**
     * All the turret meshes.
     */
    var meshes = listOf<Mesh>()
        /**
         * Replaced only through init.
         */
        private set

    /**
     * Set and get transparency of object.
     */
    var alpha: Float
        get() = root.alpha
        set(value) {
            // Delegates to root, so reading or writing alpha before init throws, because root is
            // lateinit.
            root.alpha = value
        }

    private lateinit var materials: AllTurretMaterials
    private lateinit var disappearingAnimation: DisappearingAnimation

    private lateinit var hull: HullComponent
    private lateinit var turret: TurretComponent

    /**
     * Root is the first mesh's parent if it has one, otherwise the first mesh itself; an empty
     * list throws here.
     */
    fun init(meshes: List<Mesh>, materials: AllTurretMaterials) {
        this.meshes = meshes
        root = meshes[0].parent ?: meshes[0]
        this.materials = materials
    }

    override fun initComponent() {
        // Hull and turret components must already exist on the entity; they are looked up once and
        // kept for the transform and flag methods.
        hull = entity.getComponent<HullComponent>()
        turret = entity.getComponent<TurretComponent>()

        entity.on<AddToBattleMessage> { addToBattle(it) }
        entity.on<RemoveFromBattleMessage> { removeFromBattle(it) }
        entity.on<ClientTankStateMessage> { setState(it) }
        // Both messages recompute the stage from entity.isPossessed, so each handler leaves the
        // correct stage regardless of which message arrived.
        entity.on<PossessedMessage> { setupRenderStage() }
        entity.on<UnpossessedMessage> { setupRenderStage() }
        entity.on<SkinColorTransformMessage> {
            val size = meshes.size
            for (i in 0..size - 1) {
                meshes[i].colorTransform = it.colorTransform
            }
        }
        entity.on<EnableHighlightMessage> {
            val size = meshes.size
            for (i in 0..size - 1) {
                meshes[i].outlined = true
            }
        }
        entity.on<DisableHighlightMessage> {
            val size = meshes.size
            for (i in 0..size - 1) {
                meshes[i].outlined = false
            }
        }

        // Each animation step sets alpha to 1 - step; for example, a step of 0.25 gives alpha
        // 0.75.
        disappearingAnimation = DisappearingAnimation(world,
                { step -> alpha = 1.0f - step })
    }

    private fun addToBattle(m: AddToBattleMessage) {
        world.addObject(root)
        // Stopping here keeps a fade that is still running from writing alpha after the turret
        // re-enters the world.
        disappearingAnimation.stop()
    }

    private fun removeFromBattle(m: RemoveFromBattleMessage) {
        world.removeObject(root)
        disappearingAnimation.stop()
    }

    /**
     * Dead uses the dead material at full alpha, semi-active is drawn at alpha 0.5, and active is
     * opaque; DEAD_PHANTOM only starts a fade, and DISABLED changes nothing.
     */
    private fun setState(m: ClientTankStateMessage) {
        when (m.state) {
            ClientTankState.DEAD -> {
                setVisualState(1f, materials.dead)
            }
            ClientTankState.SEMI_ACTIVE -> {
                setVisualState(0.5f, materials.normal)
            }
            ClientTankState.ACTIVE -> {
                setVisualState(1f, materials.normal)
            }
            ClientTankState.DEAD_PHANTOM -> {
//              Start disappearing animation.
                disappearingAnimation.start(500)
            }
            ClientTankState.DISABLED -> {}
        }
    }

    /**
     * Set all turret meshes in provided transparency and material.
     */
    private fun setVisualState(alpha: Float, material: Material) {
        this.alpha = alpha
        val size = meshes.size
        for (i in 0..size - 1) {
            meshes[i].setMaterial(material)
        }
    }

    private fun setupRenderStage() {
        // Meshes of a possessed entity go to the localTank stage, and all other meshes go to the
        // opaque stage.
        val stage = if (entity.isPossessed) Renderer.Stage.localTank else Renderer.Stage.opaque
        val size = meshes.size
        for (i in 0..size - 1) {
            meshes[i].renderStage = stage
        }
    }

    /**
     * Rotates the hull's local mount point by the hull rotation and adds basePosition. With
     * identity orientation, mount point (0,0,1) and base (5,0,0), the result is (5,0,1). The
     * rotation is a turn of directionAngle about z, appended with the hull rotation, and it is
     * stored on root as Euler angles.
     */
    fun updateTurretTransform(basePosition: Vector3, baseOrientation: Quaternion, directionAngle: Float) {
        baseOrientation.toMatrix3(hullRotationMatrix)
        // Set turret position.
        val turretMountPoint = hull.turretMountPoint
        position.x = hullRotationMatrix.m00 * turretMountPoint.x + hullRotationMatrix.m01 * turretMountPoint.y + hullRotationMatrix.m02 * turretMountPoint.z
        position.y = hullRotationMatrix.m10 * turretMountPoint.x + hullRotationMatrix.m11 * turretMountPoint.y + hullRotationMatrix.m12 * turretMountPoint.z
        position.z = hullRotationMatrix.m20 * turretMountPoint.x + hullRotationMatrix.m21 * turretMountPoint.y + hullRotationMatrix.m22 * turretMountPoint.z
        position.add(basePosition)

        // Set turret rotation.
        rotationMatrix.init(0f, 0f, directionAngle)
        rotationMatrix.append(hullRotationMatrix)
        rotationMatrix.getEulerAngles(rotation)

        // Setup transformations in turret object.
        root.setPosition(position)
        root.setRotation(rotation)
    }

    fun readGlobalFlagMountPoint(position: Vector3) {
        // The full world matrix, including its translation column m03..m23, maps the local flag
        // point to world space. With only a translation of (10,0,0), point (0,0,2) becomes
        // (10,0,2). The caller's vector is overwritten.
        root.fillWorldTransform(skinMatrix)
        val localFlagMountPoint = turret.descriptor.flagMountPoint
        position.x = skinMatrix.m00 * localFlagMountPoint.x + skinMatrix.m01 * localFlagMountPoint.y + skinMatrix.m02 * localFlagMountPoint.z + skinMatrix.m03
        position.y = skinMatrix.m10 * localFlagMountPoint.x + skinMatrix.m11 * localFlagMountPoint.y + skinMatrix.m12 * localFlagMountPoint.z + skinMatrix.m13
        position.z = skinMatrix.m20 * localFlagMountPoint.x + skinMatrix.m21 * localFlagMountPoint.y + skinMatrix.m22 * localFlagMountPoint.z + skinMatrix.m23
    }

    /**
     * Scratch objects are shared by all instances and overwritten by every call, so their contents
     * are only meaningful within a single call.
     */
    companion object {
        private val hullRotationMatrix: Matrix3 = Matrix3()
        private val rotationMatrix: Matrix3 = Matrix3()
        private val skinMatrix = Matrix4()
        private val position = Vector3()
        private val rotation = Vector3()
    }
}
