/*
 * Social network entry points: two internal networks or MAIN.
 */
package projects.tanks.multiplatform.commons.socialnetwork

enum class SocialNetworkEnum {
	VKONTAKTE_INTERNAL,
	ODNOKLASSNIKI_INTERNAL,
	MAIN
}
