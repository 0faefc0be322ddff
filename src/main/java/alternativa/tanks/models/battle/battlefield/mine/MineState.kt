package alternativa.tanks.models.battle.battlefield.mine

/**
 * A mine is put INACTIVE and can explode only once the server has made it ACTIVE.
 */
enum class MineState {
    INACTIVE,
    ACTIVE
}
