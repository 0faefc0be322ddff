/*
 * Declares the callbacks that LinkActivatorModelBase invokes, some with a battle id.
 */
package projects.tanks.multiplatform.commons.models.linkactivator

interface ILinkActivatorModelBase {
    fun alive(
        battleId: Long
    ): Unit

    fun battleNotFound(
    ): Unit

    fun dead(
        battleId: Long
    ): Unit

}
