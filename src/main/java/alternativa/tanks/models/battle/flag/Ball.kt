/*
 * Ball is the rugby-mode flag: a CommonFlag whose skin wraps the given mesh in a container drawn
 * in the flags render stage, and whose collision shape is a sphere of the given radius. It starts
 * exiled at the given position, and its overrides of the base flag's hooks handle rendering,
 * falling and state changes. When a dropped ball falls, it gets a parachute and cords from
 * BonusCache that follow 300 units above it; on stopping, these are handed to a detach animation.
 * A BallTrigger follows the physics status, and accepted touches reach the collision callbacks at
 * most once per 100 ms.
 */
package alternativa.tanks.models.battle.flag

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.core.Renderer
import alternativa.math.Quaternion
import alternativa.math.Vector3
import alternativa.math.quaternionFromAxisAngle
import alternativa.physics.Body
import alternativa.physics.PhysicsMaterial
import alternativa.physics.collision.primitives.CollisionSphere
import alternativa.tanks.World
import alternativa.tanks.bonuses.BonusCache
import alternativa.tanks.bonuses.Cords
import alternativa.tanks.bonuses.Parachute
import alternativa.tanks.bonuses.ParachuteMeshData
import alternativa.tanks.models.battle.rugby.BallTrigger
import alternativa.tanks.models.teamlight.ModeLight
import projects.tanks.battlefield.R
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import tanks.client.android.ui.resource.EmbeddedResources
import tanks.material.paint.sprite.SpriteMaterial
import kotlin.math.PI

class Ball(
        id:Int,
        teamType: BattleTeam,
        currentPosition: Vector3,
        private val ballObject: Object3D,
        modeLight: ModeLight,
        val world: World,
        private val parachuteData: ParachuteMeshData,
        val radius: Float,
        tankCollisionCallback: (ball:Ball, body:Body) -> Unit
    ) :
    CommonFlag(id,
            teamType,
            world,
            modeLight,
            skinProvider = {
                Object3DContainer().apply {
                    addChild(ballObject)
                    ballObject.renderStage = Renderer.Stage.flags
                }
            },
            collisionShapeProvider = {
                CollisionSphere(radius, 1, PhysicsMaterial.DEFAULT_MATERIAL).apply { calculateAABB() }
            },
            mountPointZOffset = BALL_MOUNT_POINT_Z_OFFSET) {

    // Parachute and cords exist only between initParachute and detach or destroy; the non-null
    // getters below throw IllegalStateException if used outside that window.
    private var  _cords: Cords? = null
    private var _parachute: Parachute? = null
    private val cords: Cords get() = _cords ?: throw IllegalStateException("No cords")
    private val parachute: Parachute get() = _parachute ?: throw IllegalStateException("No parachute")

    // Run once by destroy and then cleared.
    val onDestroy = mutableListOf<() -> Unit>()

    // A ball has no home base, so the base position is always NO_POSITION.
    override val basePosition: Vector3
        get() = NO_POSITION

    // Scratch vector reused each frame for the parachute position instead of allocating one per
    // call.
    private val vec: Vector3 = Vector3()

    private val detachAnimation = UnpooledParachuteDetachAnimation(world)
    private val spawnAnimation = UnpooledSpawnAnimation(world)

    // Trigger sphere of the ball's radius; initFalling enables it and stateChanged toggles it.
    val trigger = BallTrigger(this, radius, world)
    private val onTankCollision = mutableListOf<(ball:Ball, body:Body) -> Unit>()

    // Wall-clock time in ms of the last accepted touch; starting at 0 lets the first touch pass.
    private var lastTimeTouched = 0L

    init {
        setPositionAndRotation(currentPosition, DEFAULT_ROTATION)
        onTankCollision += tankCollisionCallback

        // Starts exiled, so renderImpl keeps the skin hidden until the state changes.
        state = FlagState.EXILED

        // The marker sprite gets the green rugby marker texture from the effects registry.
        val flagMarkerMaterial = world.effectsTexturesRegistry.get(EmbeddedResources.getBitmapProvider(R.raw.rugby_marker_green))
        flagMarker.material = SpriteMaterial(flagMarkerMaterial)
    }

    override fun renderImpl(time: Int, deltaMillis: Int, status: FlagStatus) {
        skin.visible = state != FlagState.EXILED
        moveObjects(status.position)

        // While carried, the ball spins: the status rotation is copied into a shared scratch
        // quaternion, then time-based turns about X and Y and a fixed 90° turn about Z are
        // prepended.
        if (state == FlagState.CARRIED) {
            cachedQuaternion.w = status.rotation.w
            cachedQuaternion.x = status.rotation.x
            cachedQuaternion.y = status.rotation.y
            cachedQuaternion.z = status.rotation.z
            cachedQuaternion.normalize()

            // The angle grows linearly with render time; e.g. with BALL_HANDLE_FREQ_X 0.0005 at
            // time 2000, the X angle is -0.0005*2000*π = -π radians.
            cachedQuaternion.prepend(quaternionFromAxisAngle(Vector3.X_AXIS, -BALL_HANDLE_FREQ_X * time * PI.toFloat()))
            cachedQuaternion.prepend(quaternionFromAxisAngle(Vector3.Y_AXIS, BALL_HANDLE_FREQ_Y * time * PI.toFloat()))

            cachedQuaternion.prepend(quaternionFromAxisAngle(Vector3.Z_AXIS, PI.toFloat() / 2f))

            cachedQuaternion.getEulerAngles(eulerAngles)

            skin.rotationX = eulerAngles.x
            skin.rotationY = eulerAngles.y
            skin.rotationZ = eulerAngles.z
        } else {
            status.rotation.normalize().getEulerAngles(eulerAngles)
            skin.rotationX = eulerAngles.x
            skin.rotationY = eulerAngles.y
            skin.rotationZ = eulerAngles.z
        }
        // The parachute and cords are placed 300 units above the ball on z and only made visible
        // here, after addParachuteToScene hid them, so they first appear already positioned.
        if (_parachute != null) {
            vec.init(status.position)
            vec.z += 300f

            _parachute!!.setPosition(vec)
            cords.setPosition(vec)

            cords.object3d.visible = true
            parachute.object3d.visible = true
        }
    }

    // Any fall enables the trigger, but only a DROPPED ball gets a parachute and a spawn
    // animation.
    override fun initFalling() {
        trigger.enabled = true

        if (state == FlagState.DROPPED) {
            initParachute()
            addParachuteToScene()
            startSpawnAnimation()
        }
    }

    override fun stopFalling() {
        super.stopFalling()
        // After the base stop, a dropped ball releases its parachute.
        if (state == FlagState.DROPPED) {
            detachParachute()
        }
    }

    private fun addParachuteToScene() {
        parachute.addToWorld(world)
        cords.addToWorld(world)

        cords.object3d.visible = false
        parachute.object3d.visible = false
    }

    // Takes a parachute and cords from BonusCache when the cache has them, else builds new ones;
    // cords are bound to the parachute, so both must be set first.
    private fun initParachute() {
        _parachute = if (BonusCache.isParachuteCacheEmpty()) Parachute(parachuteData.parachuteOuterMesh, parachuteData.parachuteInnerMesh) else BonusCache.getParachute()
        _cords = if (BonusCache.isCordsCacheEmpty()) Cords(266f, radius, 12, parachuteData.cordsMaterial) else BonusCache.getCords()
        cords.init(parachute)
    }

    private fun startSpawnAnimation() {
        spawnAnimation.start(this)
    }

    // Hands both parts to the detach animation with half of flyingData.instantSpeed, then drops
    // the references so renderImpl stops placing them; they are not recycled here.
    private fun detachParachute() {
        if (_parachute != null) {
            detachAnimation.start(parachute, cords, flyingData.instantSpeed / 2)
            _parachute = null
            _cords = null
        }
    }

    // Applies one alpha to the ball mesh and to the parachute and cords when present.
    fun setAlpha(alpha:Float) {
        ballObject.alpha = alpha
        _parachute?.setAlpha(alpha)
        _cords?.setAlpha(alpha)
    }

    // Runs the onDestroy callbacks over a copy, so a callback may change the list, and clears them
    // so a second destroy does not repeat them; then it removes the mesh and recycles any
    // parachute.
    fun destroy() {
        onDestroy.toList().forEach {
            it.invoke()
        }
        onDestroy.clear()
        destroy3DObject()
        destroyParachute()
    }

    private fun destroy3DObject() {
        world.removeObject(ballObject)
    }

    // Each part is removed from the world, recycled and nulled, so later calls skip it.
    private fun destroyParachute() {
        _parachute?.let {
            it.removeFromWorld()
            it.recycle()
            _parachute = null
        }
        _cords?.let {
            it.removeFromWorld()
            it.recycle()
            _cords = null
        }
    }

    // Callbacks fire only when registerTouch accepts the touch, and they are iterated over a copy
    // of the list.
    fun onTriggerActivated(body: Body) {
        if (registerTouch()) {
            onTankCollision.toList().forEach {
                it.invoke(this, body)
            }
        }
    }

    // Accepts a touch only if more than TOUCH_TIMEOUT_MS passed since the last accepted one. E.g.
    // with touches at 1000, 1050 and 1101 ms, 1050 is rejected (50 ms) and 1101 is accepted (101
    // ms after 1000), because rejected touches leave the stamp unchanged.
    private fun registerTouch(): Boolean {
        val time = System.currentTimeMillis()
        val result = time-lastTimeTouched > TOUCH_TIMEOUT_MS

        if (result) lastTimeTouched = time

        return result
    }

    // The trigger is live in every state except EXILED; the local flag is ignored.
    override fun stateChanged(state: FlagState, local: Boolean) {
        trigger.enabled = (state != FlagState.EXILED)
    }

    // Keeps the trigger aligned with the new status position and the x, y and z components of its
    // rotation.
    override fun physicsUpdated() {
        trigger.update(newStatus.position.x, newStatus.position.y, newStatus.position.z, newStatus.rotation.x, newStatus.rotation.y, newStatus.rotation.z);
    }

    companion object {
        private const val TOUCH_TIMEOUT_MS: Int = 100
        private const val BALL_HANDLE_FREQ_X: Float = 0.0005f
        private const val BALL_HANDLE_FREQ_Y: Float = 0.0003f
        /**
         * Scratch objects shared by all Ball instances; renderImpl overwrites them on each call,
         * so their values hold only within one call.
         */
        private val eulerAngles = Vector3()
        private val cachedQuaternion = Quaternion()
        private const val BALL_MOUNT_POINT_Z_OFFSET = 50f
    }
}
