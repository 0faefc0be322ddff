/*
 * Declares one client callback that takes no arguments and returns nothing.
 */
package projects.tanks.multiplatform.clans.user

interface IClanUserLoaderModelBase {



    fun showWindow()
}
