/*
 * Resolves a game object id to the drawable shown for a daily quest reward. The literal ids match
 * the consumable, box, crystal, premium and battery constants in GameObjectsId.
 */
package tanks.client.html5.mobile.lobby.components

object GameObjectIcons {
    /**
     * Any id not listed gives null, including every shop id in GameObjectsId, so callers need a
     * fallback for a missing icon.
     */
    fun getIcon(gameObjectId: Long): Int? {
        return when {
            gameObjectId == 10007268L -> R.drawable.quest_daily_reward_double_armor
            gameObjectId == 10007271L -> R.drawable.quest_daily_reward_double_damage
            gameObjectId == 10007274L -> R.drawable.quest_daily_reward_repair
            gameObjectId == 10007280L -> R.drawable.quest_daily_reward_nitro
            gameObjectId == 10007277L -> R.drawable.quest_daily_reward_mine
            gameObjectId == 920009181380L -> R.drawable.quest_daily_reward_lootbox
            gameObjectId == 920009598711L -> R.drawable.quest_daily_reward_weekly_lootbox
            gameObjectId == 920002684761L -> R.drawable.quest_daily_reward_crystal
            gameObjectId == 920003141000L -> R.drawable.quest_daily_reward_premium
            gameObjectId == 920004863750L -> R.drawable.quest_daily_reward_gold_box
            gameObjectId == 920009489701L -> R.drawable.quest_daily_reward_battery
            else -> null
        }
    }
}
