/*
 * Maps each shop item view kind to up to three style class strings: style for the item,
 * buttonStyle for its button sprite and additionalStyle for an extra sprite such as an icon.
 * Entries that leave a parameter out take its default, which is no style, the grey button sprite
 * and no additional style.
 */
package tanks.client.html5.shop.redux

/**
 * Because buttonStyle defaults to the grey button, an entry that omits it, like NONE, still gets a
 * grey button.
 */
enum class ItemViewType(val style: String = "",
                        val buttonStyle: String = "sprite-atlas-embedded__dir__resources__dir__shop__dir__shopitembase__dir__grey__dir__button",
                        val additionalStyle: String = "") {

    NONE(style = ""),
    /**
     * PAY_PAL and PROMO_CODE are the only entries that set additionalStyle.
     */
    PAY_PAL(style = "pay-pal",
            buttonStyle = "sprite-atlas-embedded__dir__resources__dir__shop__dir__specialkit__dir__paypal__dir__button_blue",
            additionalStyle = "sprite-atlas-embedded__dir__resources__dir__shop__dir__specialkit__dir__paypal__dir__pay_pal_icon"),
    NEWBIE_KIT(style = "newbie-kit",
               buttonStyle = "sprite-atlas-embedded__dir__resources__dir__shop__dir__specialkit__dir__button"
    ),
    /**
     * An empty buttonStyle here overrides the grey default, so SINGLE_ITEM_KIT, KIT_WITH_PRICE and
     * LOOTBOX_AND_PAINT carry no style or button class at all.
     */
    SINGLE_ITEM_KIT(style = "",
               buttonStyle = ""
    ),
    KIT_WITH_PRICE(style = "",
            buttonStyle = ""
    ),

    LOOTBOX_AND_PAINT(style = "",
            buttonStyle = ""
    ),

    CRYSTAL(style = "crystal",
            buttonStyle = "sprite-atlas-embedded__dir__resources__dir__shop__dir__shopitembase__dir__green__dir__button_green"
    ),

    /**
     * Shares the crystal style with CRYSTAL and differs from it only by using the red button
     * instead of the green one.
     */
    CRYSTAL_BONUS(style = "crystal",
            buttonStyle = "sprite-atlas-embedded__dir__resources__dir__shop__dir__shopitembase__dir__red__dir__button_red"
    ),

    /**
     * This grey button string is the same as the default, so passing it explicitly here and in the
     * entries below changes nothing.
     */
    PREMIUM(style = "premium",
            buttonStyle = "sprite-atlas-embedded__dir__resources__dir__shop__dir__shopitembase__dir__grey__dir__button"
    ),

    LOOT_BOX(style = "loot-box",
            buttonStyle = "sprite-atlas-embedded__dir__resources__dir__shop__dir__shopitembase__dir__grey__dir__button"
    ),

    GOLD(style = "gold",
            buttonStyle = "sprite-atlas-embedded__dir__resources__dir__shop__dir__shopitembase__dir__grey__dir__button"
    ),

    PAINT(style = "paint",
            buttonStyle = "sprite-atlas-embedded__dir__resources__dir__shop__dir__shopitembase__dir__grey__dir__button"
    ),

    KIT(style = "kit",
            buttonStyle = "sprite-atlas-embedded__dir__resources__dir__shop__dir__shopitembase__dir__grey__dir__button"
    ),

    RENAME(style = "rename",
            buttonStyle = "sprite-atlas-embedded__dir__resources__dir__shop__dir__shopitembase__dir__grey__dir__button"
    ),

    PROMO_CODE(style = "promo-code",
               buttonStyle = "sprite-atlas-embedded__dir__resources__dir__shop__dir__shopitembase__dir__grey__dir__button",
               additionalStyle = "sprite-atlas-embedded__dir__resources__dir__shop__dir__promo__dir__promocode"
    ),

    SMS(style = "sms",
            buttonStyle = "sprite-atlas-embedded__dir__resources__dir__shop__dir__shopitembase__dir__grey__dir__button"
    ),

    TERMINAL(style = "terminal",
            buttonStyle = "sprite-atlas-embedded__dir__resources__dir__shop__dir__shopitembase__dir__grey__dir__button"
    ),

    WALL_VC(style = "wall-vc",
            buttonStyle = "sprite-atlas-embedded__dir__resources__dir__shop__dir__shopitembase__dir__grey__dir__button"
    )
}
