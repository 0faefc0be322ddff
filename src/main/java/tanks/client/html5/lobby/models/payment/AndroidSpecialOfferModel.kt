/*
 * Publishes an Android special offer to the lobby's Redux store when the object loads. Banner
 * type, order and cooldown come from the AndroidBannerModel init parameters on the same object.
 * Prices, discount and the time limit come from this model's own init parameters. Both are merged
 * into one SpecialOffer whose itemId is the object id.
 */
package tanks.client.html5.lobby.models.payment

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.type.getInitParam

import com.minofen.redux.model.ReduxToModelGateway

import java.util.concurrent.TimeUnit

import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidBannerModelCC
import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidSpecialOfferModelBase
import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.IAndroidSpecialOfferModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.specialoffer.SpecialOffer
import tanks.client.html5.lobby.redux.specialoffer.SpecialOfferAction

class AndroidSpecialOfferModel(
        val gateway: ReduxToModelGateway<TOState>
) : AndroidSpecialOfferModelBase(), IAndroidSpecialOfferModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        // The cast fails at load if the object's AndroidBannerModel init parameter is not an
        // AndroidBannerModelCC.
        val bannerInitParam = currentObject.getInitParam(AndroidBannerModel::class) as AndroidBannerModelCC

        with (gateway) {
            dispatch(SpecialOfferAction.SetSpecialOffer(
                    offer = SpecialOffer(
                            bannerType = bannerInitParam.type,
                            itemId = currentObject.id,
                            order = bannerInitParam.order,
                            cooldownTimeInHours = bannerInitParam.cooldownTimeInHour,
                            endTime = getEndTime(),
                            oldPrice = initParam.oldPrice,
                            price = initParam.price,
                            saleInPercent = initParam.saleInPercent
                    )
            ))
        }
    }

    /**
     * Turns a relative time limit into an absolute wall-clock time in milliseconds. With
     * timeLeftInSec 3600 at time T, it returns T + 3,600,000. An offer without a time limit gets
     * null.
     */
    private fun getEndTime() = if (initParam.timeLimited) {
        System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(initParam.timeLeftInSec.toLong())
    } else null

    override fun objectUnloaded() {
    }

}
