/*
 * Links Redux to the server for shot skin mounting. On load, the model subscribes to
 * GarageShotSkinMount and looks up the skin by id in the current object's space. It then asks the
 * server to mount that skin.
 */
package tanks.client.html5.lobby.models.garage.skins

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.garage.skins.IMountShotSkinModelBase
import projects.tanks.multiplatform.garage.skins.MountShotSkinModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.GarageShotSkinMount

class MountShotSkinModel(
    val gateway: ReduxToModelGateway<TOState>
) : MountShotSkinModelBase(), IMountShotSkinModelBase, ObjectLoadListener, ObjectUnloadListener {
    override fun objectLoaded() {
        gateway.subscribeObject(this) {
            add(GarageShotSkinMount::class) { garageSkinMount ->
                val gameObject: IGameObject? = Model.currentObject.space.getObject(garageSkinMount.skin.id)
                // A skin id that is not in the space is skipped, so no server call is made.
                if (gameObject != null) {
                    server.mountSkin(gameObject)
                }
            }
        }
    }

    /**
     * The subscription is keyed by this instance, so this call must pair with objectLoaded.
     */
    override fun objectUnloaded() {
        gateway.unsubscribeObject(this)
    }
}
