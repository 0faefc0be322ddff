/*
 * Supplies the fixed, ordered list of garage item categories, pairing each ItemViewCategoryEnum
 * value with its localized button label. The labels are fetched from TimeUnitService.localeService
 * once, when the object is first accessed, and the list keeps those strings from then on.
 */
package tanks.client.html5.mobile.lobby.components.garage

import alternativa.locale.TimeUnitService
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import tanks.client.html5.mobile.lobby.components.R

object DisplayedItemCategories {
    /**
     * Seven entries in display order, from turrets through to kits; the INVENTORY value is
     * labelled with the supplies string.
     */
    val categories = listOf(
            ItemViewCategory(
                    ItemViewCategoryEnum.WEAPON,
                    TimeUnitService.localeService.getText(R.string.garage_category_button_turrets)
            ),
            ItemViewCategory(
                    ItemViewCategoryEnum.ARMOR,
                    TimeUnitService.localeService.getText(R.string.garage_category_button_hulls)
            ),
            ItemViewCategory(
                    ItemViewCategoryEnum.DRONE,
                    TimeUnitService.localeService.getText(R.string.garage_category_button_drons)
            ),
            ItemViewCategory(
                    ItemViewCategoryEnum.RESISTANCE,
                    TimeUnitService.localeService.getText(R.string.garage_category_button_resistance_module)
            ),
            ItemViewCategory(
                    ItemViewCategoryEnum.PAINT,
                    TimeUnitService.localeService.getText(R.string.garage_category_button_paints)
            ),
            ItemViewCategory(
                    ItemViewCategoryEnum.INVENTORY,
                    TimeUnitService.localeService.getText(R.string.garage_category_button_supplies)
            ),
            ItemViewCategory(
                    ItemViewCategoryEnum.KIT,
                    TimeUnitService.localeService.getText(R.string.garage_category_button_kits)
            )
    )
}
