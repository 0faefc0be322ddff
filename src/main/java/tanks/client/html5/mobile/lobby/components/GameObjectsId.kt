/*
 * Gathers the numeric ids of game objects as compile-time Long constants, grouped into
 * consumables, boxes and currency, premium, battery, shop items and shop skins. GameObjectIcons
 * compares against the same numbers as literals, so changing a value here does not change which
 * icon it gets.
 */
package tanks.client.html5.mobile.lobby.components

object GameObjectsId {
    /**
     * The five consumable ids are consecutive multiples of three, from 10007268 to 10007280.
     */
    const val DOUBLE_DAMAGE = 10007271L
    const val DOUBLE_ARMOR = 10007268L
    const val REPAIR = 10007274L
    const val MINE = 10007277L
    const val NITRO = 10007280L

    const val LOOT_BOX = 920009181380L
    const val GOLD = 920004863750L
    const val CRYSTAL = 920002684761L

    const val PREMIUM_1H = 920003141000L
    const val WEEKLY_CONTAINER = 920009598711L

    /**
     * Also the id that GameObjectIcons maps to the battery reward icon.
     */
    const val BATTERY = 920009489701L

    const val SHOP_SMOKY_XT = 920009597091L
    const val SHOP_FREEZE_XT = 920009597320L
    const val SHOP_VIKING_THUNDER_XT = 920009596720L
    const val SHOP_MAMMOTH_VULCAN_XT = 920009596960L
    const val SHOP_HORNET_RAILGUN_XT = 920009596380L
    const val SHOP_TITAN_XT = 920009597171L
    const val SHOP_WASP_FIREBIRD_XT = 920009596820L
    const val SHOP_RICOCHET_XT = 920009598352L
    const val SHOP_DICTATOR_XT = 920009599211L
    const val SHOP_BLOCKBUSTER = 920009598670L
    const val SHOP_SHAFT_XP = 920009598870L
    const val SHOP_BUMBLE_BEE = 920009600660L
    /**
     * Without an L suffix this literal is still typed Long, because it is larger than the Int
     * range.
     */
    const val SHOP_WAR_STARS = 920009596840
    const val SHOP_EYES_PAINTS = 920009599360L

    /**
     * Most skin ids form a run from 920009600501 to 920009600512, but that run is not in
     * declaration order.
     */
    const val SHOP_SKIN_THUNDER_LEGACY_XT = 920009600507L
    const val SHOP_SKIN_VULCAN_XT = 920009600505L
    const val SHOP_SKIN_RAILGUN_XT = 920009600503L
    const val SHOP_SKIN_VIKING_LEGACY_XT = 920009600506L
    const val SHOP_SKIN_MAMOTH_XT = 920009600504L
    const val SHOP_SKIN_HORNET_XT = 920009600501L
    const val SHOP_SKIN_THUNDER_XT = 920009600509L
    const val SHOP_SKIN_VIKING_XT = 920009600508L
    const val SHOP_SKIN_WASP_XT = 920009600510L
    const val SHOP_SKIN_FIREBIRD_XT = 920009600511L
    const val SHOP_SKIN_FIREBIRD_DEMONIC = 920009600540L
    const val SHOP_SKIN_TWINS_XT = 920009600512L
    const val SHOP_SKIN_HUNTER_XT = 920009600670L
    const val SHOP_SKIN_ISIDA_XT = 920009600671L
}
