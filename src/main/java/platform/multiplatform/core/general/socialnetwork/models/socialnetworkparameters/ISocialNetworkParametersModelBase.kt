/*
 * Empty interface that every SocialNetworkParametersModelBase subclass must implement for its
 * cast.
 */
package platform.multiplatform.core.general.socialnetwork.models.socialnetworkparameters

interface ISocialNetworkParametersModelBase {


}
