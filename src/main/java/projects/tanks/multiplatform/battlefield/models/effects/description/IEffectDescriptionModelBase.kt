/*
 * Declares the callbacks that EffectDescriptionModelBase.invoke makes on its subclass, one for
 * each known method id.
 */
package projects.tanks.multiplatform.battlefield.models.effects.description

interface IEffectDescriptionModelBase {
        public fun activated(leftTimeInMs: Int,inventory: Boolean)
        public fun deactivated()
        public fun merged(leftTimeInMs: Int,inventory: Boolean)
}
