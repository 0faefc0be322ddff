/*
 * Links Redux to the server for item skin mounting. While loaded, each GarageSkinMount is resolved
 * by skin id in the current object's space and, if found, passed to server.mountSkin.
 */
package tanks.client.html5.lobby.models.garage.skins

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.garage.skins.IMountSkinItemModelBase
import projects.tanks.multiplatform.garage.skins.MountSkinItemModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.GarageSkinMount

class MountSkinItemModel(
    val gateway: ReduxToModelGateway<TOState>
) : MountSkinItemModelBase(), IMountSkinItemModelBase, ObjectLoadListener, ObjectUnloadListener {
    override fun objectLoaded() {
        gateway.subscribeObject(this) {
            add(GarageSkinMount::class) { garageSkinMount ->
                val gameObject: IGameObject? = Model.currentObject.space.getObject(garageSkinMount.skin.id)
                // An unresolved id is dropped without any server call.
                if (gameObject != null) {
                    server.mountSkin(gameObject)
                }
            }
        }
    }

    /**
     * Removes the subscription that objectLoaded registered for this instance.
     */
    override fun objectUnloaded() {
        gateway.unsubscribeObject(this)
    }
}
