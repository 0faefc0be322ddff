/*
 * Client type that TankResistancesModelBase casts itself to. It declares no methods.
 */
package projects.tanks.multiplatform.battlefield.models.user.resistance

interface ITankResistancesModelBase {
}
