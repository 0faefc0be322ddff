/*
 * Marker interface with no members; MountedResistancesModelBase casts itself to it.
 */
package projects.tanks.multiplatform.garage.models.item.resistance

interface IMountedResistancesModelBase
