/*
 * An empty interface that ClanLoadingPanelModelBase casts itself to on creation.
 */
package projects.tanks.multiplatform.clans.panel.loadingclan

interface IClanLoadingPanelModelBase {


}
