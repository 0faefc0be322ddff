/*
 * Client-side callback that EntranceObjectDetachModelBase.invoke calls when the detach method id
 * arrives.
 */
package projects.tanks.multiplatform.entrance.model.entrance.objectdetach

interface IEntranceObjectDetachModelBase {
    
    fun objectDetach()
}
