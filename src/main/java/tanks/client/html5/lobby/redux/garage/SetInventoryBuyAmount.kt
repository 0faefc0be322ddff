/*
 * A Redux action that carries an inventory purchase amount as a plain Int.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

class SetInventoryBuyAmount(val amount: Int) : Action
