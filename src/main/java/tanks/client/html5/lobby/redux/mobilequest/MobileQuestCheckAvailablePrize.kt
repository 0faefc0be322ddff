/*
 * Thunk that flags a prize as waiting when the quest has not ended and a reward exists for the
 * next step. For example, when currentStep is 2 it needs a reward under key 3.
 */
package tanks.client.html5.lobby.redux.mobilequest

import tanks.client.html5.lobby.redux.middlewares.Thunk

class MobileQuestCheckAvailablePrize : Thunk<Unit>({ store ->

    val mobileQuest = store.state.mobileQuest

    // Если есть что забрать
    if (
            (mobileQuest.endTime > System.currentTimeMillis()) &&
            mobileQuest.rewards.containsKey(mobileQuest.currentStep + 1)
    ) {
        // Показать поповер
        store.dispatch(MobileQuestSetWaitPrizeState(true))

    }

})
