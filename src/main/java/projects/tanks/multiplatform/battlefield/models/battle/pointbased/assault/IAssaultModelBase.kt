/*
 * Empty interface that AssaultModelBase casts itself to when constructed.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault

interface IAssaultModelBase {

}
