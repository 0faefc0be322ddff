/*
 * Maps t linearly from start to end: t 0.5 between 2 and 4 gives 3.
 */
package alternativa.tanks.battle.weapons.types.shaft

class LinearInterpolator(private var start: Float = 0F, private var end: Float = 1F){

    fun setInterval(start: Float, end: Float) {
        this.start = start
        this.end = end
    }

    fun interpolate(t: Float): Float = start + (end - start) * t
}
