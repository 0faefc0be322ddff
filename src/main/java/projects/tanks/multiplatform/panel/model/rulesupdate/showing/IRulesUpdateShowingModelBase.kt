/*
 * Empty interface that RulesUpdateShowingModelBase subclasses must implement, or construction
 * fails.
 */
package projects.tanks.multiplatform.panel.model.rulesupdate.showing

interface IRulesUpdateShowingModelBase {
}
