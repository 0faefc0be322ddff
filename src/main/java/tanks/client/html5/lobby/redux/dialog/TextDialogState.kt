/*
 * Holds the text dialog's message, which defaults to empty.
 */
package tanks.client.html5.lobby.redux.dialog

data class TextDialogState(
    val message: CharSequence = ""
)
