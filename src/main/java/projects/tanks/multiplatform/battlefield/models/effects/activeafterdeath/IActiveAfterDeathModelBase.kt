/*
 * Empty callback interface that ActiveAfterDeathModelBase casts itself to on construction.
 */
package projects.tanks.multiplatform.battlefield.models.effects.activeafterdeath

interface IActiveAfterDeathModelBase {
}
