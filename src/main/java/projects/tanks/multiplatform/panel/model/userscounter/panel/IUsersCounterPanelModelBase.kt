/*
 * Declares the callback that receives a user id decoded from a server call.
 */
package projects.tanks.multiplatform.panel.model.userscounter.panel

interface IUsersCounterPanelModelBase {

    fun saveUniqueUserId(id: Long)

}
