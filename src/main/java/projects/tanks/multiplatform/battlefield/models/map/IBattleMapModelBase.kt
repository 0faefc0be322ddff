/*
 * Empty interface that BattleMapModelBase casts itself to when constructed.
 */
package projects.tanks.multiplatform.battlefield.models.map

interface IBattleMapModelBase
