/*
 * Callback the server triggers through AndroidAppRatingModelBase to show the rating dialog.
 */
package projects.tanks.multiplatform.panel.model.androidapprating

interface IAndroidAppRatingModelBase {

    fun showDialogAppRating()
}
