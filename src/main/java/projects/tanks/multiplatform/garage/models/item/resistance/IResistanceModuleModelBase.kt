/*
 * Marker interface with no members; ResistanceModuleModelBase casts itself to it.
 */
package projects.tanks.multiplatform.garage.models.item.resistance

interface IResistanceModuleModelBase
