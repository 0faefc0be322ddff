/*
 * Empty interface that TemperatureModelBase casts itself to for its client reference.
 */
package projects.tanks.multiplatform.garage.models.garage.temperature

interface ITemperatureModelBase
