/*
 * Empty interface that the rank-up referrer award model base casts itself to.
 */
package projects.tanks.multiplatform.users.model.referrerbonus

public interface IRankUpReferrerAwardModelBase
