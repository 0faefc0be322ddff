/*
 * A fixed 64 by 64 sprite drawn on top of the scene. Each tick after physics, it shows itself
 * fully when its screen-space depth exceeds 5 and is fully transparent otherwise.
 */
package alternativa.tanks.models.battle.flag

import alternativa.engine3d.objects.Sprite3D
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup

class FlagMarker : Sprite3D(64f, 64f), TickFunction  {
    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_1

    init {
        perspectiveScale = false
        onTop = true
    }

    fun tick() {
        alpha = if (screenSpaceZ > visibleDistance) 1f else 0f
    }

    override fun tick(time: Int, deltaMillis: Int) {
        tick()
    }

    private companion object {
        const val visibleDistance = 5
    }
}
