/*
 * Reload-time contract that SmokyModel reads through adapt when building its local config.
 */
package alternativa.tanks.models.weapon.shared.shot

interface IShotModel {
    val reloadMS: Int
}
