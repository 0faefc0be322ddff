package alternativa.engine3d.core

/**
 * How an object's colour is combined with what is already drawn. A parent's mode other than
 * NORMAL overrides its children's; ADD objects are drawn additively.
 */
enum class BlendMode {
    NORMAL,
    ADD,
    SCREEN
}
