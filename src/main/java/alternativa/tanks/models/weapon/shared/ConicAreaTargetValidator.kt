package alternativa.tanks.models.weapon.shared

import alternativa.physics.Body

/**
 * Decides whether a tank body found in a stream weapon's cone may be hit; each game mode gives its
 * own.
 */
interface ConicAreaTargetValidator {
    fun isValidTarget(targetBody: Body): Boolean
}
