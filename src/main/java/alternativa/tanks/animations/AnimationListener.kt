package alternativa.tanks.animations

/**
 * Called when a KeyFrameAnimation passes the time the listener was added at.
 */
fun interface AnimationListener {
    fun onAnimation()
}
