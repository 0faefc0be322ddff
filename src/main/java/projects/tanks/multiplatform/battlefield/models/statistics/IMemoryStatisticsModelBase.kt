/*
 * Empty interface that MemoryStatisticsModelBase casts itself to when constructed.
 */
package projects.tanks.multiplatform.battlefield.models.statistics

interface IMemoryStatisticsModelBase {
}
