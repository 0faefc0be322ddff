/*
 * Callback that ClanNotifierModelBase invokes with each decoded sendData list.
 */
package projects.tanks.multiplatform.clans.notifier

interface IClanNotifierModelBase {
    fun sendData(userData: List<ClanNotifierData>)
}
