/*
 * Declares no members; TargetingStatisticsModelBase casts itself to this type for its client
 * field.
 */
package projects.tanks.multiplatform.battlefield.models.statistics.targetingmode

interface ITargetingStatisticsModelBase
