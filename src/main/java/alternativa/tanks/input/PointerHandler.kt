/*
 * Contract for touch handlers: test, start, follow and end one pointer.
 */
package alternativa.tanks.input

interface PointerHandler {

    fun canActivate(x: Float, y: Float): Boolean

    fun activate(x: Float, y: Float): Boolean

    fun update(x: Float, y: Float)

    fun deactivate(x: Float, y: Float)

}
