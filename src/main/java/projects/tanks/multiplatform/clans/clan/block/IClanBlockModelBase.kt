/*
 * ClanBlockModelBase calls this from invoke with the decoded reason string.
 */
package projects.tanks.multiplatform.clans.clan.block

interface IClanBlockModelBase {
    fun clanBaned(reason: String)

}
