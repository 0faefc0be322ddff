/*
 * Marker interface with no members; PayPalKitViewModel implements it.
 */
package tanks.client.html5.shop.model.specialkit.view

interface PayPalKitView
