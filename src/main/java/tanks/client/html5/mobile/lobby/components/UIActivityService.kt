/*
 * Holds two lateinit activity callbacks set by configure; reading either one before configure
 * throws.
 */
package tanks.client.html5.mobile.lobby.components

object UIActivityService {
    lateinit var hideSystemUI: () -> Unit
    lateinit var hideSystemNavigationButtons: () -> Unit

    fun configure(hideSystemUI: () -> Unit, hideSystemNavigationButtons: () -> Unit) {
        this.hideSystemUI = hideSystemUI
        this.hideSystemNavigationButtons = hideSystemNavigationButtons
    }
}
