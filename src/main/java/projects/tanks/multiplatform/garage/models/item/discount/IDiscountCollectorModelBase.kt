/*
 * Empty marker that DiscountCollectorModelBase subclasses must implement to pass its self-cast.
 */
package projects.tanks.multiplatform.garage.models.item.discount

interface IDiscountCollectorModelBase
