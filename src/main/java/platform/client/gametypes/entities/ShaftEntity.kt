/*
 * The Shaft settings of a game type. Every field defaults to zero, so the class can also be built
 * with no arguments.
 */
package platform.client.gametypes.entities

data class ShaftEntity(
        val afterShotPause: Int = 0,
        val initialFOV: Float = 0f,
        val maxEnergy: Float = 0f,
        val minimumFOV: Float = 0f,
        val reticle: Long = 0L,
        val rotationCoeffT1: Float = 0f,
        val rotationCoeffT2: Float = 0f,
        val shrubsHidingRadius: Float = 0f,
        val shrubsHidingRadiusMax: Float = 0f,
        val targetingAcceleration: Float = 0f,
        val targetingTransitionTime: Int = 0) : GameTypeEntity
