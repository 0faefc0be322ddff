/*
 * Marker interface that PanelModelBase's concrete subclass must implement; it declares nothing.
 */
package projects.tanks.multiplatform.panel.model.panel

interface IPanelModelBase
