/*
 * Declares no members; HullCommonModelBase casts itself to this type for its client field.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.armor.common

interface IHullCommonModelBase
