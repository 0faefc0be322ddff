/*
 * Receives the offer that KitOfferModelBase decodes from a showOffer server call.
 */
package projects.tanks.multiplatform.panel.model.kitoffer

interface IKitOfferModelBase {
    fun showOffer(info: KitOfferInfo);
}
