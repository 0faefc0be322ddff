/*
 * Marker interface a settings model subclass must implement; it declares no methods.
 */
package projects.tanks.multiplatform.panel.model.presents

interface IPresentsSettingsModelBase {
}
