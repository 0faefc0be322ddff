/*
 * Marker interface with no members; RelativePropertiesModelBase casts itself to it when
 * constructed.
 */
package projects.tanks.multiplatform.garage.models.item.relativeproperties

interface IRelativePropertiesModelBase
