/*
 * BuyableModelBase casts itself to this at construction; it declares no members.
 */
package projects.tanks.multiplatform.garage.models.item.buyable

interface IBuyableModelBase {
}
