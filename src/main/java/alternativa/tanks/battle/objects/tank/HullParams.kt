/*
 * Plain value holder for hull mass and suspension damping.
 */
package alternativa.tanks.battle.objects.tank

data class HullParams(
    val mass: Float,
    val suspensionDamping: Float
)
