/*
 * Runs a battle world: it owns the physics scene, the entities, the tick-function groups, the 3D
 * scene graph and the graphic effects, and advances them all once per display frame from an
 * Android Choreographer callback. Each frame processes input, runs the BEGIN_FRAME and
 * BEFORE_PHYSICS groups, steps physics in fixed 33 ms increments and then interpolates. After
 * that, while holding the renderer's monitor, it runs the after-physics, effects and cleanup work
 * and finally requests a render. Scene additions and removals made outside that locked section are
 * queued and applied at its start. startTicking begins the loop after construction, and close
 * tears everything down.
 */
package alternativa.tanks

import alternativa.AlternativaLogger
import alternativa.audio.service.AudioService
import alternativa.engine3d.android.GLSurfaceViewRenderer
import alternativa.engine3d.containers.StaticTankMapGeometry
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Decal
import alternativa.handler.HandlerTask
import alternativa.math.AABB
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.PhysicsScene
import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.IRayCollisionFilter
import alternativa.physics.collision.types.RayHit
import alternativa.removeAllNoIter
import alternativa.tanks.battle.DustSettings
import alternativa.tanks.battle.PhysicsController
import alternativa.tanks.battle.PhysicsInterpolator
import alternativa.tanks.battle.PostPhysicsController
import alternativa.tanks.battle.hidablegraphicobjects.HidableGraphicObjects
import alternativa.tanks.battle.scene3d.CameraManager
import alternativa.tanks.battle.scene3d.DecalFactory
import alternativa.tanks.battle.scene3d.FadingDecalsRenderer
import alternativa.tanks.battle.scene3d.RotationState
import alternativa.tanks.battle.triggers.Trigger
import alternativa.tanks.battle.triggers.Triggers
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.input.Input
import alternativa.tanks.input.PointerInput
import alternativa.tanks.physics.TankBody
import alternativa.tanks.physics.TanksCollisionDetector
import alternativa.tanks.physics.TanksCollisionDetectorImpl
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.utils.objectpool.ObjectPool
import alternativa.utils.tracer.Tracer
import alternativa.utils.getTimer
import android.view.Choreographer
import platform.client.android.handler.PlatformHandler
import projects.tanks.multiplatform.battlefield.models.map.DynamicShadowParams
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.texture.SingleTextureMaterial

class World(
    private val handler: PlatformHandler,
    val renderer: GLSurfaceViewRenderer,
    val input: Input,
    val audio: AudioService
) : AutoCloseable {

    companion object {
        const val FOV = 1.0471976f
        const val MAX_DEBUG_LINE_WIDTH = 5

        /**
         * Both constants describe the same step: the physics scene gets milliseconds and the
         * controllers get seconds, so change them together.
         */
        const val PHYSICS_STEP_MS = 33
        const val PHYSICS_STEP_SECONDS = 0.033f
    }

    /**
     * gravity is a positive magnitude, and setMapParameters puts it on the negative z axis.
     */
    data class MapParams(val gravity: Float, val bounds: AABB, val dustSettings: DustSettings? = null)

    /**
     * Reading this before setMapParameters throws UninitializedPropertyAccessException.
     */
    lateinit var mapParams: MapParams

    /**
     * Holds the timer value taken at the start of the current frame, so it stays fixed for the
     * whole frame.
     */
    val gameTime
        get() = frameStartTime

    /**
     * Once updatePhysics finishes, this can be up to one step ahead of gameTime.
     */
    val physicsTime
        get() = physicsScene.time

    val gravity
        get() = physicsScene.gravity.z

    /**
     * Pre-incremented in createEntity, so the first id is 1 and ids are never reused.
     */
    private var lastEntityId = 0
    private var frameStartTime = 0

    val objectPool = ObjectPool()

    private val _collisionDetector = TanksCollisionDetectorImpl()
    val collisionDetector: TanksCollisionDetector = _collisionDetector
    private val physicsScene = PhysicsScene(_collisionDetector)

    private val physicsControllers = BeforePhysicsControllers()
    private val postPhysicsControllers = PostPhysicsControllers()
    private val physicsInterpolators = ArrayList<PhysicsInterpolator>()
    private val triggerAwareBodies = ArrayList<Body>()
    private val triggers = Triggers()

    private val ticker = Ticker()
    private val entities = ArrayList<BattleEntity>()
    /**
     * Holds one group for every TickGroup value, so the !! lookups below cannot fail.
     */
    private val tickFunctionsGroups = TickGroup.values().associateWith { TickFunctionsGroup() }

    private val sceneRoot = Object3DContainer()
    val hidableGraphicObjects = HidableGraphicObjects()
    val camera = GameCamera()
    val cameraManager = CameraManager(camera)
    val effectsTexturesRegistry = TextureResourcesRegistry()
    val hudTexturesRegistry = TextureResourcesRegistry()
    private val skyboxContainer = Object3DContainer()
    private var effects = ArrayList<GraphicEffect>()
    /**
     * Scratch list reused every frame so finished effects can be removed after iteration.
     */
    private val destroyedEffects = ArrayList<GraphicEffect>()
    private val fadingDecalRenderer = FadingDecalsRenderer(this)
    private val delayedEntityDestroyer = DelayedEntityDestroyer()
    val debugDraw = DebugDraw(sceneRoot)
    /**
     * These two lists hold scene changes requested while canModifyVisualScene is false.
     */
    private val addedObjects = ArrayList<Object3D>()
    private val removedObjects = ArrayList<Object3D>()
    val pointerInput = PointerInput(input)

    private lateinit var decalFactory: DecalFactory

    init {
        physicsScene.collisionIterations = 4
        physicsScene.contactIterations = 4
        physicsScene.allowedPenetration = 5f

        // The renderer draws sceneRoot through this camera.
        renderer.setRootContainerAndCamera(sceneRoot, camera)
        decalFactory = DecalFactory(collisionDetector)

        sceneRoot.addChild(skyboxContainer)

        // The decal fader and the delayed destroyer run as ordinary tick functions in their own
        // groups.
        addTickFunction(fadingDecalRenderer)
        addTickFunction(delayedEntityDestroyer)
    }

    fun startTicking() {
        // The start is posted through the handler so that Choreographer.getInstance is called on
        // the handler's thread, which must have a Looper.
        ticker.start(handler)
    }

    var collisionGeometry: List<CollisionShape> = emptyList()
        set(collisionShapes) {
            field = collisionShapes
            // Each assignment rebuilds the whole kd-tree from the given list, so pass all shapes
            // at once.
            _collisionDetector.buildKdTree(collisionShapes)
        }

    fun setMapParameters(mapParams: MapParams) {
        this.mapParams = mapParams
        // For example, a gravity of 1000 gives the vector (0, 0, -1000), and the gravity getter
        // then returns -1000.
        physicsScene.gravity.init(0f, 0f, -mapParams.gravity)
    }

    fun addTickFunction(function: TickFunction) {
        tickFunctionsGroups[function.tickGroup]!!.add(function)
    }

    fun removeTickFunction(function: TickFunction) {
        // The group is looked up from the function's current tickGroup, so it must match the value
        // it had when the function was added.
        tickFunctionsGroups[function.tickGroup]!!.remove(function)
    }

    /**
     * config runs before initEntity, and the entity is registered only after both succeed; if
     * either throws, the entity is not added but its id is still used up.
     */
    fun createEntity(config: BattleEntity.() -> Unit): BattleEntity {
        return BattleEntity(++lastEntityId, this)
            .apply(config)
            .also {
                it.initEntity()
                entities.add(it)
            }
    }

    fun destroyEntity(e: BattleEntity) {
        // destroy runs only for entities still in the list, so unknown or already destroyed
        // entities are ignored.
        if (entities.remove(e)) {
            e.destroy()
        }
    }

    fun destroyEntityDelayed(e: BattleEntity) {
        // Destruction happens in the CLEANUP group of a later tick, after all other groups of that
        // frame.
        delayedEntityDestroyer.scheduleDestruction(e)
    }

    fun findEntityByTag(tag: String): BattleEntity? {
        // Linear search that returns the first entity with a matching tag, or null.
        return entities.find { it.tag == tag }
    }

    override fun close() {
        effectsTexturesRegistry.clear()
        entities.forEach { it.destroy() }
        entities.clear()
        // This only clears a flag: a callback that is already posted still fires but neither ticks
        // nor reposts.
        ticker.stop()
        physicsScene.clear()
        for (i in 0 until effects.size) {
            effects[i].destroy()
        }
        effects.clear()
        sceneRoot.dispose()
        hidableGraphicObjects.clear()
        objectPool.clear()
        pointerInput.close()
    }

    private var mapGeometry: StaticTankMapGeometry? = null

    var tankMapGeometry: StaticTankMapGeometry?
        get() = mapGeometry
        set(geometry) {
            // The swap goes through removeObject and addObject, so it follows the same deferral
            // rules as other scene changes.
            mapGeometry?.let { removeObject(it) }
            mapGeometry = geometry
            geometry?.let { addObject(it) }
        }

    fun hideSprites() {
        mapGeometry?.hideSprites()
    }

    fun showSprites() {
        mapGeometry?.showSprites()
    }

    fun enableObjectHiding() {
        // Object hiding runs in AFTER_PHYSICS_1; disabling it also calls restore on the hidden
        // objects.
        tickFunctionsGroups[TickGroup.AFTER_PHYSICS_1]!!.add(hidableGraphicObjects)
    }

    fun disableObjectHiding() {
        tickFunctionsGroups[TickGroup.AFTER_PHYSICS_1]!!.remove(hidableGraphicObjects)
        hidableGraphicObjects.restore()
    }

    fun setupDynamicShadows(params: DynamicShadowParams) {
        with(renderer.renderer.lighting) {
            setup(params.lightColor, params.shadowColor, params.angleX, params.angleZ)
        }
    }

    fun addGraphicEffect(effect: GraphicEffect, container: Object3DContainer = sceneRoot) {
        // The effect is played every frame in updateEffects until its play call returns false.
        effects.add(effect)
        effect.addedToScene(container)
    }

    fun setSkyBox(skyBox: Object3D) {
        // Any previous skybox is removed first, so only one is attached at a time.
        skyboxContainer.removeChildren()
        skyboxContainer.addChild(skyBox)
    }

    fun addObject(obj: Object3D) {
        // Outside the locked section the change is queued; if the same object is waiting for
        // removal, that removal is cancelled instead. For example, a remove followed by an add
        // before the next frame leaves the scene unchanged.
        if (!canModifyVisualScene) {
            if (!removedObjects.remove(obj)) {
                addedObjects.add(obj)
            }
        } else {
            sceneRoot.addChild(obj)
        }
    }

    fun removeObject(obj: Object3D) {
        // Mirrors addObject: a queued add of the same object is cancelled instead of queueing a
        // removal.
        if (!canModifyVisualScene) {
            if (!addedObjects.remove(obj)) {
                removedObjects.add(obj)
            }
        } else {
            sceneRoot.removeChild(obj)
        }
    }

    fun addDecal(
            position: Vector3,
            direction: Vector3,
            radius: Float,
            material: SingleTextureMaterial,
            rotationState: RotationState = RotationState.USE_RANDOM_ROTATION
    ): Decal? {
        // Returns null when the factory produces no decal; otherwise the fading renderer takes the
        // decal over.
        return createDecal(position, direction, radius, material, rotationState)?.also {
            fadingDecalRenderer.add(it)
        }
    }

    private fun createDecal(
            position: Vector3,
            direction: Vector3,
            radius: Float,
            material: SingleTextureMaterial,
            rotationState: RotationState = RotationState.USE_RANDOM_ROTATION
    ): Decal? {
        // Adds the decal to sceneRoot directly, without going through the addObject queue.
        return decalFactory.createDecal(position, direction, radius, material, rotationState)
            ?.also { sceneRoot.addChild(it) }
    }

    fun removeDecal(decal: Decal?) {
        decal?.let { sceneRoot.removeChild(it) }
    }

    fun raycast(
            origin: Vector3,
            direction: Vector3,
            rayLength: Float,
            collisionGroup: Int,
            result: RayHit,
            filter: IRayCollisionFilter? = null
    ): Boolean {
        return collisionDetector.raycast(origin, direction, rayLength, collisionGroup, result, filter)
    }

    fun raycastStatic(
            origin: Vector3,
            direction: Vector3,
            rayLength: Float,
            collisionGroup: Int,
            result: RayHit,
            filter: IRayCollisionFilter? = null
    ): Boolean {
        return collisionDetector.raycastStatic(origin, direction, rayLength, collisionGroup, result, filter)
    }

    fun addTrigger(trigger: Trigger) {
        // Triggers are checked against every trigger-aware body after each physics step in
        // updatePhysics.
        triggers.add(trigger)
    }

    fun removeTrigger(trigger: Trigger) {
        triggers.remove(trigger)
    }

    fun addTriggerAwareBody(body: Body) {
        triggerAwareBodies.add(body)
    }

    fun removeTriggerAwareBody(body: Body) {
        triggerAwareBodies.remove(body)
    }

    fun addTankBody(tankBody: TankBody) {
        // A tank body is registered with both the physics scene and the collision detector, and
        // removeTankBody undoes both.
        physicsScene.addBody(tankBody.body)
        collisionDetector.addTankBody(tankBody)
    }

    fun removeTankBody(tankBody: TankBody) {
        physicsScene.removeBody(tankBody.body)
        collisionDetector.removeTankBody(tankBody)
    }

    fun addPhysicsController(controller: PhysicsController, priority: Int = 0) {
        physicsControllers.add(controller, priority)
    }

    fun removePhysicsController(controller: PhysicsController) {
        physicsControllers.remove(controller)
    }

    fun addPostPhysicsController(controller: PostPhysicsController, priority: Int = 0) {
        postPhysicsControllers.add(controller, priority)
    }

    fun removePostPhysicsController(controller: PostPhysicsController) {
        postPhysicsControllers.remove(controller)
    }

    /**
     * Unlike controllers, interpolators are de-duplicated, so adding one twice keeps a single
     * entry.
     */
    fun addPhysicsInterpolator(interpolator: PhysicsInterpolator) {
        if (!physicsInterpolators.contains(interpolator)) {
            physicsInterpolators.add(interpolator)
        }
    }

    fun removePhysicsInterpolator(interpolator: PhysicsInterpolator) {
        physicsInterpolators.remove(interpolator)
    }

    /**
     * When false, both stepping and interpolation are skipped and physics time stands still; on
     * re-enabling, the 90 ms cap limits the catch-up.
     */
    var physicsEnabled = true

    /**
     * True only inside the synchronized block in tick, which is the only time sceneRoot is changed
     * directly.
     */
    private var canModifyVisualScene = false

    private fun tick(currentTimeMs: Int, deltaMs: Int) {
        frameStartTime = currentTimeMs

        Tracer.beginSection(BattleTraceSection.GAME_LOOP_FRAME)

        // Input is processed before any tick group, so every group sees this frame's input.
        input.processInput()

        tick(currentTimeMs, deltaMs, TickGroup.BEGIN_FRAME)
        tick(currentTimeMs, deltaMs, TickGroup.BEFORE_PHYSICS)

        if (physicsEnabled) {
            updatePhysics()
            runPhysicsInterpolators(frameStartTime)
        }

        // All scene-graph changes below happen while holding the renderer's monitor, so code
        // locking the same object cannot run alongside them.
        synchronized(renderer) {
            canModifyVisualScene = true

            // Flushing first means objects queued since the last frame are in the scene before the
            // after-physics groups run.
            processDeferredVisualObjects()

            tick(currentTimeMs, deltaMs, TickGroup.AFTER_PHYSICS)
            tick(currentTimeMs, deltaMs, TickGroup.AFTER_PHYSICS_TANKS)
            tick(currentTimeMs, deltaMs, TickGroup.AFTER_PHYSICS_1)
            tick(currentTimeMs, deltaMs, TickGroup.AFTER_PHYSICS_2)

            cameraManager.update(deltaMs)

            tick(currentTimeMs, deltaMs, TickGroup.EFFECTS)
            // Placed after the camera update, so the skybox follows this frame's camera position.
            skyboxContainer.setPosition(camera)
            updateEffects(deltaMs)

            tick(currentTimeMs, deltaMs, TickGroup.CLEANUP)

            debugDraw.flush()

            canModifyVisualScene = false
        }

        Tracer.endSection()

        // The render is requested after the lock is released.
        renderer.requestRender()
    }

    private fun processDeferredVisualObjects() {
        // canModifyVisualScene is true here, so addObject and removeObject act on sceneRoot
        // directly and never append to the lists being iterated. Adds are applied before removes.
        if (addedObjects.isNotEmpty()) {
            addedObjects.forEach(::addObject)
            addedObjects.clear()
        }

        if (removedObjects.isNotEmpty()) {
            removedObjects.forEach(::removeObject)
            removedObjects.clear()
        }
    }

    private fun updateEffects(deltaMillis: Int) {
        for (i in 0 until effects.size) {
            val effect = effects[i]
            // An effect that returns false from play is destroyed, then removed after the loop so
            // the indexed iteration is not disturbed.
            val destroyed = !effect.play(deltaMillis, camera)
            if (destroyed) {
                effect.destroy()
                destroyedEffects.add(effect)
            }
        }
        if (!destroyedEffects.isEmpty()) {
            effects.removeAllNoIter(destroyedEffects)
            destroyedEffects.clear()
        }
    }

    private fun tick(currentTimeMs: Int, deltaMs: Int, tickGroup: TickGroup) {
        tickFunctionsGroups[tickGroup]!!.tick(currentTimeMs, deltaMs)
    }

    private fun updatePhysics() {
        // A time of 0 marks physics that has not started; seeding one step behind makes the first
        // frame run exactly one step.
        if (physicsScene.time == 0) {
            physicsScene.time = frameStartTime - PHYSICS_STEP_MS
        }

        // If we exceed allowed time difference, try to catch up
        val timeDiff = frameStartTime - physicsScene.time
        // This limits the backlog to 90 ms. For example, with frame time 1000 and physics time
        // 700, time becomes 910 and steps start at 910, 943 and 976.
        if (timeDiff > 90) {
            physicsScene.time = frameStartTime - 90
        }

        // The loop ends only once physicsScene.update has moved time to or past frameStartTime.
        while (physicsScene.time < frameStartTime) {
            // Fixed-step functions receive physics time, not frame time.
            tick(physicsScene.time, PHYSICS_STEP_MS, TickGroup.FIXED_TIME_STEP)
            physicsControllers.run(PHYSICS_STEP_SECONDS)
            physicsScene.update(PHYSICS_STEP_MS)
            postPhysicsControllers.run(PHYSICS_STEP_SECONDS)

            for (i in 0 until triggerAwareBodies.size) {
                triggers.check(triggerAwareBodies[i])
            }
        }
    }

    private fun runPhysicsInterpolators(time: Int) {
        // After stepping, physics time is at or a little past frame time, which gives alpha in (0,
        // 1]. For example, (1000 - 1009) / 33 + 1 ≈ 0.73.
        val alpha = (time - physicsScene.time).toFloat() / PHYSICS_STEP_MS + 1f

        for (i in 0 until physicsInterpolators.size) {
            physicsInterpolators[i].interpolatePhysicsState(alpha)
        }
    }

    private inner class Ticker : Choreographer.FrameCallback {
        /**
         * Set when World is built, so the first delta also includes the time before the first
         * frame.
         */
        private var lastTime = getTimer()
        var isRunning = false

        fun start(handler: PlatformHandler) {
            handler.post(HandlerTask {
                isRunning = true
                Choreographer.getInstance().postFrameCallback(this)
            })
        }

        fun stop() {
            isRunning = false
        }

        override fun doFrame(frameTimeNanos: Long) {
            try {
                if (isRunning) {
                    // The callback is reposted before ticking, so an exception thrown by tick is
                    // logged and the loop keeps running. Time comes from getTimer, not
                    // frameTimeNanos.
                    Choreographer.getInstance().postFrameCallback(this)
                    val timeMillis = getTimer()
                    val deltaMillis = timeMillis - lastTime
                    lastTime = timeMillis
                    tick(timeMillis, deltaMillis)
                }
            } catch (t: Throwable) {
                AlternativaLogger.error(this, t)
            }
        }
    }

    private inner class DelayedEntityDestroyer : TickFunction {
        override val tickGroup = TickGroup.CLEANUP

        /**
         * A set, so an entity scheduled several times is destroyed once; destroyEntity also skips
         * entities that have already been removed.
         */
        private val scheduledEntities = mutableSetOf<BattleEntity>()

        fun scheduleDestruction(entity: BattleEntity) {
            scheduledEntities.add(entity)
        }

        override fun tick(time: Int, deltaMillis: Int) {
            if (scheduledEntities.isNotEmpty()) {
                scheduledEntities.forEach { destroyEntity(it) }
                scheduledEntities.clear()
            }
        }
    }
}
