package platform.multiplatform.core.general.socialnetwork.models.telegram

/**
 * Generated
 */
interface ITelegramSocialLoginModelBase {

}
