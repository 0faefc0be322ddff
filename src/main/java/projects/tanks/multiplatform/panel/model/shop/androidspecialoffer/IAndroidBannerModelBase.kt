/*
 * Empty interface that AndroidBannerModelBase subclasses must implement, or construction fails.
 */
package projects.tanks.multiplatform.panel.model.shop.androidspecialoffer

interface IAndroidBannerModelBase {
}
