/*
 * Bridges the Redux store and a server-side friends loader object: while the object is loaded,
 * each FriendsActions.Open dispatched to the store becomes a server.show() call, and unloading
 * removes that listener.
 */
package tanks.client.html5.lobby.models.lobby.friends

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.friends.FriendsLoaderModelBase
import projects.tanks.multiplatform.panel.model.friends.IFriendsLoaderModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.friends.FriendsActions

class FriendsLoaderModel(val gateway: ReduxToModelGateway<TOState>) : FriendsLoaderModelBase(), IFriendsLoaderModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        gateway.subscribe(this) { add(FriendsActions.Open::class) { server.show() } }
    }

    override fun objectUnloaded() {
        // Uses the same key (this) that objectLoaded subscribed with, so only this instance's
        // handlers are dropped.
        gateway.unsubscribe(this)
    }

    override fun onUsersLoaded() {

    }
}
