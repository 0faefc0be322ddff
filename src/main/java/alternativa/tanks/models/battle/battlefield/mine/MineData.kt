package alternativa.tanks.models.battle.battlefield.mine

/**
 * Distances from the local tank within which an enemy mine is fully shown (near) and beyond which
 * it is hidden (far).
 */
class MineData(
        val nearVisibilityRadius: Float,
        val farVisibilityRadius: Float
)
