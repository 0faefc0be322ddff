/*
 * Empty interface that every GoogleExternalLoginModelBase subclass must implement for its cast.
 */
package platform.multiplatform.core.general.socialnetwork.models.google

interface IGoogleExternalLoginModelBase {

}
