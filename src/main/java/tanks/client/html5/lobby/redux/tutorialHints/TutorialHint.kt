package tanks.client.html5.lobby.redux.tutorialHints

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

/**
 * Each hint decides from the whole store state whether it may show, so several can be available at
 * once.
 */
enum class TutorialHint(val id:Int){
    UPGRADE_TURRET(0){
        override fun isAvailable(state:TOState):Boolean{
            val currentItemId = state.garage.currentItemId
            // On the garage screen with no current item this check passes, and availability rests
            // on shouldUpgradeTurret alone.
            if (onGarageScreen(state) && currentItemId!=null && currentItemId != state.tutorialHints.mountedTurretId){
                // когда мы находимся в ангаре, то убираем подсказки по прокачке турели, когда на экране не установленная турель
                // можно убрать этот кусок и тогда подсказка будет показываться еще в подсказке установки других турелей
                return false
            }
            return shouldUpgradeTurret(state)
        }
    },
    GO_TO_BATTLE(1){
        override fun isAvailable(state:TOState): Boolean{
            // Shown only before the first entered battle and only outside a matchmaking group.
            return state.tutorialHints.userBattleCount == 0 && state.matchmakingGroup.members.isEmpty()
        }
    },
    GET_QUEST_PRIZE(2){
        override fun isAvailable(state:TOState): Boolean{
            return state.tutorialHints.hasUntakenQuestPrize
        }
    },
    SELECT_TURRET(3){
        override fun isAvailable(state:TOState): Boolean{
            if(!shouldBuyTargetItem(state)){
                return false
            }
            val currentItemId = state.garage.currentItemId

            // SELECT_TURRET and BUY_TURRET split on the same comparison, so at most one of them is
            // available at a time.
            if (currentItemId != null){
                // Хинт на выбор таргетной турели будет показываться, если в текущем слоте ангара находится не таргетная турель
                return currentItemId!= state.tutorialHints.targetItemId
            }else{
                // или когда текущий слот пуст
                return true
            }
        }
    },
    BUY_TURRET(4){
        override fun isAvailable(state:TOState): Boolean{
            if(!shouldBuyTargetItem(state)){
                return false
            }
            // Хинт на покупку таргетной турели активен лишь когда в слоте находится таргетная турель
            return state.garage.currentItemId?.equals(state.tutorialHints.targetItemId) ?: false
        }
    },
    SELECT_BATTLE_MODE(5){
        override fun isAvailable(state:TOState): Boolean{
            // Needs at least five entered battles, so it never overlaps GO_TO_BATTLE, which needs
            // zero.
            return !state.tutorialHints.playSettingsButtonWasClicked &&
                    state.tutorialHints.userBattleCount >= 5 && state.matchmakingGroup.members.isEmpty()
        }
    },
    BEGINNER_QUEST_FIRST_TIME(6){
        override fun isAvailable(state:TOState): Boolean{
            return state.tutorialHints.beginnerQuestFirstTime
        }
    },
    CHALLENGE_FIRST_TIME(7){
        override fun isAvailable(state:TOState): Boolean{
            return state.tutorialHints.challengeFirstTime
        }
    };

    abstract fun isAvailable(state:TOState):Boolean
    companion object{

        /**
         * Hints listed in priority order, first to last.
         */
        val priorityOrder = listOf(GO_TO_BATTLE, GET_QUEST_PRIZE, SELECT_TURRET, BUY_TURRET, UPGRADE_TURRET, SELECT_BATTLE_MODE,BEGINNER_QUEST_FIRST_TIME)
    }
}

/**
 * The opposite of shouldUpgradeTurret on neverBoughtTurretOrWeapon, so the buy and upgrade hints
 * never apply together.
 */
private fun shouldBuyTargetItem(state:TOState):Boolean{
    return state.tutorialHints.neverBoughtTurretOrWeapon && state.tutorialHints.canBuyTargetItem
}

private fun shouldUpgradeTurret(state:TOState):Boolean{
    return !state.tutorialHints.neverBoughtTurretOrWeapon && state.tutorialHints.neverUpgradeTurretOrWeapon && state.tutorialHints.canUpgrageCurrentTurret
}


private fun onGarageScreen(state: TOState):Boolean{
    // Compares classes, so any Garage screen matches whatever data it carries.
    return state.screen.current::class == NavigationRoot.Garage::class
}
