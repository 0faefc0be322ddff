package alternativa.tanks.models.effects.durationTime

/**
 * How long an effect lasts.
 */
interface IDuration {
    val durationTimeInMs: Int
}
