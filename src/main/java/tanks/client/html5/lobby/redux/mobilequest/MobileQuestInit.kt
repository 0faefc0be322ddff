/*
 * Thunk that stores the quest's static data and then checks the end time. If that time is still
 * ahead, it adds the beginner quest banner and schedules the banner's removal for that end time.
 */
package tanks.client.html5.lobby.redux.mobilequest

import alternativa.handler.HandlerTask

import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidBannerType

import tanks.client.html5.lobby.redux.banners.Banner
import tanks.client.html5.lobby.redux.banners.BannersActions
import tanks.client.html5.lobby.redux.middlewares.Thunk

data class MobileQuestInit(
        val countSteps: Int,
        val rewards: Map<Int, Reward>,
        val skipStepShopItemId: Long
) : Thunk<Unit>({ store ->

    store.dispatch(
            MobileQuestSetData(countSteps, rewards, skipStepShopItemId)
    )

    // Если времени на квест осталось, то надо показать баннер на квест
    val endTime = store.state.mobileQuest.endTime

    /**
     * SetData leaves endTime alone, so this relies on user data dispatched earlier. With the
     * default of 0, no banner appears.
     */
    if (endTime > System.currentTimeMillis()) {


        val banner = Banner(
                AndroidBannerType.BEGINNER_QUEST,
                4,
                12
        )

        store.dispatch(BannersActions.AddBanner(banner))


        uiHandler.postAtTime(HandlerTask {
            // Removes the same banner object that was added.
            store.dispatch(BannersActions.RemoveBanner(banner))
        }, endTime)

    }

})
