/*
 * Connects item-upgrade video ads in the garage between the server and the Redux store. On load it
 * subscribes to GarageShowedAds and reports each shown ad to the server for that item's object. It
 * then seeds the store with the cooldown and reduce-update intervals from initParam. When the
 * server calls maxAdsShowed, a new cooldown goes into the store, and unloading removes the
 * subscription.
 */
package tanks.client.html5.lobby.models.videoads.itemupgrade

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.garage.models.item.videoads.IVideoAdsItemUpgradeModelBase
import projects.tanks.multiplatform.garage.models.item.videoads.VideoAdsItemUpgradeModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.GarageShowedAds
import tanks.client.html5.lobby.redux.garage.InitReduceTime
import tanks.client.html5.lobby.redux.garage.SetCooldownTime

class VideoAdsItemUpgradeModel(val gateway: ReduxToModelGateway<TOState>) : VideoAdsItemUpgradeModelBase(), IVideoAdsItemUpgradeModelBase, ObjectLoadListener, ObjectUnloadListener {
    override fun objectLoaded() {
        // The subscription is keyed by this, so objectUnloaded can remove it. It is registered
        // before InitReduceTime is dispatched.
        gateway.subscribe(this) {
            add(GarageShowedAds::class) {
                // The !! throws if the item's id has no object in the current object's space.
                val gameObject = Model.currentObject.space.getObject(it.item.id)!!
                server.showed(gameObject)
            }
        }
        gateway.dispatch(InitReduceTime(initParam.cooldownTimeInSec, initParam.timeToReduceUpdateInMin))
    }

    override fun maxAdsShowed(cooldwownTimeInSec: Int) {
        gateway.dispatch(SetCooldownTime(cooldwownTimeInSec))
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
