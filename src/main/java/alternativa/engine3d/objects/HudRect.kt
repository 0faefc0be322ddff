/*
 * Position and size of a 2D rectangle, plus extension helpers that read them to find centres or
 * move one rect relative to a point or another rect. The alignment math treats y as the top edge
 * and y + height as the bottom. Helpers only assign x or y, so re-align after changing a size.
 */
package alternativa.engine3d.objects

/**
 * 2D-element plane with position and size in 2D space.
 */
interface HudRect {

    var x : Float
    var y : Float
    var width: Float
    var height: Float
}

val HudRect.centerX: Float
    get() = x + width * 0.5f

val HudRect.centerY: Float
    get() = y + height * 0.5f

fun HudRect.setPosition(x: Float, y: Float) {
    this.x = x
    this.y = y
}

/**
 * Int overloads only convert to Float before assigning.
 */
fun HudRect.setPosition(x: Int, y: Int) {
    this.x = x.toFloat()
    this.y = y.toFloat()
}

fun HudRect.setSize(width: Float, height: Float) {
    this.width = width
    this.height = height
}

fun HudRect.setSize(width: Int, height: Int) {
    this.width = width.toFloat()
    this.height = height.toFloat()
}

fun HudRect.setRectPositionAndSize(x: Int, y: Int, width: Int, height: Int) {
    setPosition(x, y)
    setSize(width, height)
}

/**
 * Example: other at x=0 with width 100 and this width 40 gives x = 0 + 60 * 0.5 = 30.
 */
fun HudRect.alignCenter(other: HudRect) {
    x = other.x + (other.width - width) * 0.5f
    y = other.y + (other.height - height) * 0.5f
}

fun HudRect.alignCenterX(other: HudRect) {
    x = other.x + (other.width - width) * 0.5f
}

fun HudRect.alignCenterY(other: HudRect) {
    y = other.y + (other.height - height) * 0.5f
}

fun HudRect.alignCenterY(upper: HudRect, lower: HudRect) {
    // Centres in the gap between upper's bottom edge and lower's top edge. Example: upper y=0 h=20
    // and lower y=60 give centre (0+20+60)/2 = 40.
    alignCenterY((upper.y + upper.height + lower.y) * 0.5f)
}

fun HudRect.alignCenter(centerX: Float, centerY: Float) {
    x = centerX - width * 0.5f
    y = centerY - height * 0.5f
}

fun HudRect.alignCenterX(centerX: Float) {
    x = centerX - width * 0.5f
}

fun HudRect.alignCenterY(centerY: Float) {
    y = centerY - height * 0.5f
}

/**
 * Puts this left edge at other's right edge plus offset, leaving width unchanged.
 */
fun HudRect.alignLeftToRight(other: HudRect, offset: Float = 0f) {
    x = other.x + other.width + offset
}

fun HudRect.alignBottomToBottom(other: HudRect, offset: Float = 0f) {
    // After this, y + height equals other's bottom edge plus offset.
    y = other.y + other.height - height + offset
}

fun HudRect.alignBottom(bottomY: Float, offset: Float = 0f) {
    y = bottomY - height + offset
}

fun HudRect.alignTopToBottom(other: HudRect, offset: Float = 0f) {
    y = other.y + other.height + offset
}

fun HudRect.alignTopToTop(other: HudRect, offset: Float = 0f) {
    y = other.y + offset
}
