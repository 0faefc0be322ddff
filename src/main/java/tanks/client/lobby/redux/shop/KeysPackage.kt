/*
 * Immutable value with one integer amount, carried by the InitKeysPackage action.
 */
package tanks.client.lobby.redux.shop

data class KeysPackage(
    val amount: Int
)
