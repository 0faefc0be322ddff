/*
 * Shop action that carries an item id together with a keys package.
 */
package tanks.client.lobby.redux.shop

data class InitKeysPackage(
    val itemId: Long,
    val keysPackage: KeysPackage
) : ShopAction
