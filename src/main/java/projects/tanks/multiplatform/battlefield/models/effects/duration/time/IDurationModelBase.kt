/*
 * Declares no members, yet DurationModelBase casts itself to this type, so its subclasses must
 * implement it.
 */
package projects.tanks.multiplatform.battlefield.models.effects.duration.time

interface IDurationModelBase {
}
