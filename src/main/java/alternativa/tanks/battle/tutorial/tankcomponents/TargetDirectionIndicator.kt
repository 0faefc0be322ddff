package alternativa.tanks.battle.tutorial.tankcomponents

import alternativa.engine3d.objects.TexturedRect
import alternativa.engine3d.objects.setPosition
import alternativa.engine3d.objects.setSize
import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.modes.getGameModeEntity
import alternativa.tanks.battle.tutorial.TutorialDataCache
import alternativa.tanks.entity.EntityComponent
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Between StartPointTracking and StopPointTracking shows an arrow around the screen centre that
 * points where the tracked position lies, seen from above relative to the camera's view.
 */
class TargetDirectionIndicator : EntityComponent(), TickFunction {
    override val tickGroup = TickGroup.EFFECTS

    private var positionProvider: ((Vector3) -> Unit)? = null
    private val arrow: TexturedRect by lazy {
        TexturedRect(world.getGameModeEntity().getComponent(TutorialDataCache::class).smallArrowTexture, 0.5f, 0.5f)
    }

    override fun initComponent() {
        entity.on(StartPointTracking::class) { start(it.positionProvider) }
        entity.on(StopPointTracking::class) { stop() }
    }

    override fun destroyComponent() {
        stop()
    }

    private fun start(provider: (Vector3) -> Unit) {
        if (positionProvider == null) {
            world.addObject(arrow)
            world.addTickFunction(this)
        }
        positionProvider = provider
    }

    private fun stop() {
        if (positionProvider != null) {
            positionProvider = null
            world.removeObject(arrow)
            world.removeTickFunction(this)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        val provider = positionProvider ?: return
        provider(point)
        val camera = world.camera
        val centerX = camera.viewWidth * 0.5f
        val centerY = camera.viewHeight * 0.5f
        camera.getDirection(centerX, centerY, forward)
        toPoint.init(point).subtract(camera.position)
        // Angle from the view direction to the point on the ground plane, positive to the left.
        val angle = atan2(forward.x * toPoint.y - forward.y * toPoint.x, forward.x * toPoint.x + forward.y * toPoint.y)
        val size = camera.viewHeight * ARROW_SIZE
        val radius = camera.viewHeight * ARROW_RADIUS
        arrow.setSize(size, size)
        // Screen y grows downwards, so straight ahead is up; the arrow texture points along +x.
        val dirX = -sin(angle)
        val dirY = -cos(angle)
        arrow.setPosition(centerX + dirX * radius, centerY + dirY * radius)
        arrow.rotation = atan2(dirY, dirX)
    }

    companion object {
        private const val ARROW_SIZE = 0.08f
        private const val ARROW_RADIUS = 0.3f
        private val point = Vector3()
        private val forward = Vector3()
        private val toPoint = Vector3()
    }
}
