package alternativa.tanks.physics

/**
 * An interval of ray parameters.
 */
class MinMax {
    var min = 0f
    var max = 0f
}
