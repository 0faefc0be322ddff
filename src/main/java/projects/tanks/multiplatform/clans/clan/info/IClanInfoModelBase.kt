/*
 * Declares an empty interface for the clan info model, with no members.
 */
package projects.tanks.multiplatform.clans.clan.info

interface IClanInfoModelBase
