/*
 * An empty interface that ClanPanelModelBase casts itself to, declaring no callbacks.
 */
package projects.tanks.multiplatform.clans.panel.clanpanel

interface IClanPanelModelBase {

}
