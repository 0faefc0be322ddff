/*
 * Keys for the per-button maps and the argument passed to the click callback.
 */
package tanks.client.html5.lobby.redux.dialog

enum class DialogButton {
    FIRST,
    SECOND,
    THIRD,
    CLOSE
}
