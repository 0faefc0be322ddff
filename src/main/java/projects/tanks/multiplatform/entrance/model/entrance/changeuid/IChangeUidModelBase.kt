/*
 * Argument-less callbacks that ChangeUidModelBase calls, one for each server method id it
 * recognises.
 */
package projects.tanks.multiplatform.entrance.model.entrance.changeuid

interface IChangeUidModelBase {
    fun parametersIncorrect()
    fun passwordIncorrect()
    fun startChangingUid()
    fun startChangingUidViaPartner()
    fun uidChanged()
    fun uidIncorrect()
}
