package alternativa.tanks.models.effects.effectlevel

/**
 * The level of an effect object.
 */
interface IEffectLevel {
    val effectLevel: Int
}
