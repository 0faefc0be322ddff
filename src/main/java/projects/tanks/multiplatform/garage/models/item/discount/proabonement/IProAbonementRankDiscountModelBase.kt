/*
 * Empty marker that ProAbonementRankDiscountModelBase subclasses must implement to pass its
 * self-cast.
 */
package projects.tanks.multiplatform.garage.models.item.discount.proabonement

interface IProAbonementRankDiscountModelBase
