/*
 * Per-frame callback given time and elapsed milliseconds, tagged with its tick group.
 */
package alternativa.tanks

interface TickFunction {

    val tickGroup: TickGroup

    fun tick(time: Int, deltaMillis: Int)

}
