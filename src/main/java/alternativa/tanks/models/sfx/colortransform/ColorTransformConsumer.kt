package alternativa.tanks.models.sfx.colortransform

/**
 * Implemented by the effect models of an object that take the colour transform curve that
 * ColorTransformModel reads from the server data.
 */
interface ColorTransformConsumer {
    fun initColorTransform(entries: List<ColorTransformEntry>)
}
