/*
 * Marker type; GarageKitModelBase casts itself to it during construction.
 */
package projects.tanks.multiplatform.garage.models.item.kit

interface IGarageKitModelBase {
}
