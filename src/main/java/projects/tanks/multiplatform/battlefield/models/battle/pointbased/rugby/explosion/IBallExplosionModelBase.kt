/*
 * Has no members; BallExplosionModelBase casts itself to this type when constructed.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.explosion

interface IBallExplosionModelBase {

}
