/*
 * Marker type; ItemPersonalDiscountModelBase casts itself to it during construction.
 */
package projects.tanks.multiplatform.garage.models.item.itempersonaldiscount

interface IItemPersonalDiscountModelBase {
}
