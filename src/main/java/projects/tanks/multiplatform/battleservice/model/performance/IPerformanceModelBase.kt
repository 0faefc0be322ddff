/*
 * An empty interface that PerformanceModelBase casts itself to; it declares no callbacks.
 */
package projects.tanks.multiplatform.battleservice.model.performance

interface IPerformanceModelBase {
}
