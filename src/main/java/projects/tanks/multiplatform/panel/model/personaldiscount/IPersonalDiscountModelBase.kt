package projects.tanks.multiplatform.panel.model.personaldiscount

import projects.tanks.multiplatform.panel.model.garage.GarageItemInfo

/**
 * PersonalDiscountModelBase casts itself to this interface and calls it when the matching server
 * message arrives.
 */
interface IPersonalDiscountModelBase {
    /**
     * Показать скидку на предмет.
     *
     * @param itemInfo предмет, на который дана скидка
     * @param totalDiscountInPercent величина скидки в процентах
     * @param priceWithDiscount цена предмета со скидкой
     * @param durationInSec время скидки в секундах
     */
    fun showPersonalDiscount(
        itemInfo: GarageItemInfo,
        totalDiscountInPercent: Int,
        priceWithDiscount: Int,
        durationInSec: Int,
    )
}
