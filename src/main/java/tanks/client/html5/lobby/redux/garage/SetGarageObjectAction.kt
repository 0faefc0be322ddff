/*
 * A Redux action that wraps one garage object so it can be dispatched.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

class SetGarageObjectAction(val garageObject: GarageObject) : Action
