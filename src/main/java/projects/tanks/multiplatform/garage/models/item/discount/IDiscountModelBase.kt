/*
 * Empty marker that DiscountModelBase subclasses must implement to pass its self-cast.
 */
package projects.tanks.multiplatform.garage.models.item.discount

interface IDiscountModelBase
