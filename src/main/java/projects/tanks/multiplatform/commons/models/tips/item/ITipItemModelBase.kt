/*
 * Marker interface with no members, which tip item model subclasses implement.
 */
package projects.tanks.multiplatform.commons.models.tips.item

interface ITipItemModelBase
