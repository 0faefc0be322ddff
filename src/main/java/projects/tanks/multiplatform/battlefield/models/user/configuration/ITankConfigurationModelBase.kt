/*
 * Marker interface with no methods; TankConfigurationModelBase casts itself to it.
 */
package projects.tanks.multiplatform.battlefield.models.user.configuration

interface ITankConfigurationModelBase {
}
