/*
 * Empty interface that FpsStatisticsModelBase casts itself to when constructed.
 */
package projects.tanks.multiplatform.battlefield.models.statistics.fps

interface IFpsStatisticsModelBase {
}
