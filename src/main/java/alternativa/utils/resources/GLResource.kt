package alternativa.utils.resources

/**
 * An object that lives in the GL context: created by the renderer on first use in a context, and
 * disposed with the renderer.
 */
abstract class GLResource {

    abstract fun create()

    abstract fun dispose()
}
