/*
 * Holds one string constant, "LocalTank", used as a tag.
 */
package alternativa.tanks.models.tank

object TankTag {
    const val Local = "LocalTank"
}
