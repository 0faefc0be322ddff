/*
 * Debug-draws a VerticalSlider: its outline in the active or inactive color, plus a square knob as
 * wide as the rect.
 */
@file:JvmName("VerticalSliderKt")

package alternativa.tanks.battle.tutorial

import alternativa.math.mapValue
import alternativa.tanks.DebugDraw
import alternativa.tanks.World

fun VerticalSlider.draw(
        world: World,
        inactiveColor: Int = 0xffffffff.toInt(),
        activeColor: Int = 0xff00ff00.toInt()
) {
    val color = if (isActive) activeColor else inactiveColor
    world.debugDraw
            .rectangle(rect.left, rect.top, rect.width(), rect.height(), color)
    val centerX = rect.centerX()
    // The value is mapped back onto activeRect, so min sits at the bottom and max at the top,
    // matching update.
    val centerY = mapValue(value, min, max, activeRect.bottom, activeRect.top)
    val rectSize = rect.width()
    world.debugDraw.rectangleC(centerX, centerY, rectSize, rectSize, color)
}
