/*
 * The five banner kinds that AndroidBannerModelCC.type can hold.
 */
package projects.tanks.multiplatform.panel.model.shop.androidspecialoffer

enum class AndroidBannerType {
  BEGINNER_QUEST, BATTLE_PASS, BEGINNER_STARTER_PACK, PREMIUM_SPECIAL_OFFER, MEDIUM_TIME_PACK
}
