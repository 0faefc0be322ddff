/*
 * Draws the machine gun's firing visuals at a turret: a muzzle flame plane, a tracer, hit sparkles
 * with a larger tank variant, and smoke. The tracer runs from the muzzle to the last hit point, or
 * forward to a fixed length. The owner calls addedToScene, then reports each shot through
 * setTargetPosition or clearTargetPosition, and calls stop when firing ends. play returns true
 * while shooting or while smoke is still live, and destroy detaches the objects. Every frame
 * re-reads the barrel parameters, so the visuals follow a moving turret.
 */
package alternativa.tanks.battle.weapons.types.machinegun.effects

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.effects.GlobalPositionProvider
import alternativa.tanks.battle.weapons.types.machinegun.effects.objects.MachineGunTracer
import alternativa.tanks.battle.weapons.types.machinegun.effects.objects.Smoke
import alternativa.tanks.engine3d.AnimatedSprite3D
import alternativa.tanks.sfx.AnimatedPlane
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.SFXUtils

class MachineGunShotEffect(val turret: Object3D, val sfx: MachineGunSFXData, val gunParamsCalculator: GunParamsCalculator) : GraphicEffect {

    private var isShooting: Boolean = false
    /**
     * Set by clearTargetPosition; on a miss it makes the tracer length 0 instead of
     * TRACER_MAX_LENGTH.
     */
    private var dummyShot: Boolean = false
    private var hasHit: Boolean = false
    private var isHitInTank: Boolean = false
    private var isPlaying: Boolean = false
    private val fireAlong: AnimatedPlane
    private val sparkles: AnimatedSprite3D
    private val tankSparkles: AnimatedSprite3D
    private val tracer: MachineGunTracer
    private val smoke: Smoke
    private var container: Object3DContainer? = null
    /**
     * Seconds accumulated across play calls; it drives the looping flame animation.
     */
    private var time: Float = 0.0f
    private val targetPosition: Vector3 = Vector3()
    /**
     * Built around targetPosition, which is only updated in place with init and never reassigned.
     */
    private var sparklesPosProvider: GlobalPositionProvider = GlobalPositionProvider(SPARKLES_OFFSET_TO_CAMERA, targetPosition)

    init {
        fireAlong = AnimatedPlane(FIRE_ALONG_WIDTH, FIRE_ALONG_LENGTH, 0.0f, FIRE_ALONG_LENGTH / 2.0f, 0.0f)
        sparkles = AnimatedSprite3D(SPARKLES_SIZE, SPARKLES_SIZE)
        tankSparkles = AnimatedSprite3D(TANK_SPARKLES_SIZE, TANK_SPARKLES_SIZE)
        tracer = MachineGunTracer(sfx.tracerMaterial)
        smoke = Smoke(sfx.smokeAnimation, SMOKE_TOP, SMOKE_SPEED, SMOKE_SIZE, SMOKE_INTERVAL)
        val params = gunParamsCalculator.getBarrelParams()
        initFire()
        // Until the first hit is reported, the target sits at the muzzle.
        targetPosition.init(params.muzzlePosition)
        sparkles.looped = true
        sparkles.setAnimationData(sfx.sparklesAnimation)
        tankSparkles.looped = true
        tankSparkles.setAnimationData(sfx.tankSparklesAnimation)
    }

    fun isAlive(): Boolean {
        return container != null
    }

    /**
     * Everything starts hidden and becomes visible on the next play while isShooting is true.
     * Smoke starts emitting right away.
     */
    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        container.addChild(fireAlong)
        container.addChild(tracer)
        container.addChild(sparkles)
        container.addChild(tankSparkles)
        smoke.setContainer(container)
        smoke.start()
        tracer.visible = false
        fireAlong.visible = false
        sparkles.visible = false
        tankSparkles.visible = false
        isShooting = true
    }

    /**
     * timeDeltaMs is converted to seconds, so 16 ms becomes 0.016. After stop, play keeps
     * returning true until smoke.update reports it is done.
     */
    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        if (isShooting) {
            tracer.visible = true
            fireAlong.visible = true
            sparkles.visible = true
            tankSparkles.visible = true
        }
        val deltaTime = timeDeltaMs.toFloat() / 1000.0f
        playFire(camera)
        playTracerAndSparkles(deltaTime, camera, timeDeltaMs)
        playSmokeAndSetPlaying(deltaTime)
        time += deltaTime
        return isPlaying || isShooting
    }

    fun setTargetPosition(position: Vector3, isTank: Boolean) {
        targetPosition.init(position)
        hasHit = true
        isHitInTank = isTank
    }

    /**
     * A miss hides the sparkles and points the tracer along the barrel.
     */
    fun clearTargetPosition(isDummyShot: Boolean) {
        hasHit = false
        dummyShot = isDummyShot
    }

    /**
     * Throws if called before addedToScene or a second time, since container is null then.
     */
    override fun destroy() {
        if (container == null) {
            throw Error("Container not set")
        }
        container!!.removeChild(fireAlong)
        container!!.removeChild(tracer)
        container!!.removeChild(sparkles)
        container!!.removeChild(tankSparkles)
        tracer.clear()
        container = null
    }

    /**
     * Hides the visuals but leaves smoke to finish; play then keeps the effect alive only through
     * isPlaying.
     */
    fun stop() {
        smoke.stop()
        tracer.visible = false
        fireAlong.visible = false
        sparkles.visible = false
        tankSparkles.visible = false
        isShooting = false
    }

    private fun initFire() {
        val animationData = sfx.fireAlongAnimation
        fireAlong.init(animationData, animationData.fps)
        fireAlong.blendMode = BlendMode.ADD
    }

    private fun playFire(camera: GameCamera) {
        val bp = gunParamsCalculator.getBarrelParams()
        SFXUtils.calculateAlphaForObject(fireAlong, camera.position, bp.direction, false, 8f, 0.9f)
        // The flame plane is anchored 10 units behind the muzzle along the barrel direction.
        offsetPosition(bp.muzzlePosition, bp.direction, FIRE_ALONG_Y_OFFSET, origin)
        SFXUtils.alignObjectPlaneToView(fireAlong, origin, bp.direction, camera.position)
        // Wraps the time into one animation loop: with a 0.5 s loop, a time of 1.3 s shows frame
        // time 0.3 s.
        fireAlong.setTime(time % fireAlong.getOneLoopTime())
    }

    private fun playTracerAndSparkles(deltaTime: Float, camera: GameCamera, timeMsec: Int) {
        val bp = gunParamsCalculator.getBarrelParams()
        val tracerLength: Float
        if (hasHit) {
            // The length is read before normalizing. For a muzzle at (0,0,0) and a target at
            // (300,400,0), the length is 500 and the direction is (0.6,0.8,0).
            tracerDirection.init(targetPosition)
            tracerDirection.subtract(bp.muzzlePosition)
            tracerLength = tracerDirection.length()
            tracerDirection.normalize()
            playSparkles(deltaTime, camera, timeMsec)
        } else {
            tracerLength = if (dummyShot) 0.0f else TRACER_MAX_LENGTH
            tracerDirection.init(bp.direction)
            hideSparkles()
        }
        // The tracer starts 50 units along the barrel, so 50 is taken off its length below. A
        // 500-unit hit draws 450, and a dummy miss passes -50.
        offsetPosition(bp.muzzlePosition, bp.direction, TRACER_Y_OFFSET, origin)
        SFXUtils.alignObjectPlaneToView(tracer, origin, tracerDirection, camera.position)
        tracer.update(tracerLength - TRACER_Y_OFFSET)
    }

    private fun playSparkles(deltaTime: Float, camera: GameCamera, timeMsec: Int) {
        // Both sprites are hidden first, then only the one matching the target kind is shown, and
        // only while shooting.
        hideSparkles()
        val sparklesObject = if (isHitInTank) tankSparkles else sparkles
        sparklesObject.visible = isShooting
        sparklesObject.update(deltaTime)
        sparklesPosProvider.updateObjectPosition(sparklesObject, camera, timeMsec)
    }

    private fun hideSparkles() {
        sparkles.visible = false
        tankSparkles.visible = false
    }

    private fun playSmokeAndSetPlaying(deltaTime: Float) {
        val bp = gunParamsCalculator.getBarrelParams()
        offsetPosition(bp.muzzlePosition, bp.direction, SMOKE_Y_OFFSET, origin)
        smoke.setEmitterPosition(origin)
        // isPlaying is whatever smoke.update reports; it is part of play's return value.
        isPlaying = smoke.update(deltaTime)
    }

    /**
     * result = muzzlePosition + direction * offset. With direction (0,1,0) and offset 60, the
     * point is 60 units further along y.
     */
    private fun offsetPosition(muzzlePosition: Vector3, direction: Vector3, offset: Float, result: Vector3) {
        result.init(muzzlePosition)
        result.x += direction.x * offset
        result.y += direction.y * offset
        result.z += direction.z * offset
    }

    companion object {
        /**
         * Scratch vectors shared by every instance. Each method re-initializes them before use,
         * and they hold valid data only within a single call.
         */
        private val origin: Vector3 = Vector3()
        private val tracerDirection: Vector3 = Vector3()
        private val FIRE_ALONG_LENGTH: Float = 210.0f
        private val FIRE_ALONG_Y_OFFSET: Float = -10.0f
        private val FIRE_ALONG_WIDTH: Float = 150.0f
        private val SMOKE_INTERVAL: Float = 0.3f
        private val SMOKE_TOP: Float = 170.0f
        private val SMOKE_SIZE: Float = 170.0f
        private val SMOKE_SPEED: Float = 300.0f
        private val SMOKE_Y_OFFSET: Float = 60.0f;
        private val TRACER_Y_OFFSET: Float = 50.0f;
        private val TRACER_MAX_LENGTH: Float = 22222.0f;
        private val SPARKLES_SIZE: Float = 150.0f;
        private val TANK_SPARKLES_SIZE: Float = 200.0f;
        private val SPARKLES_OFFSET_TO_CAMERA: Float = 50.0f;
    }
}
