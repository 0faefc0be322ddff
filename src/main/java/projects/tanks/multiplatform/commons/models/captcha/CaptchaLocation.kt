/*
 * Forms where a captcha can appear: login, register or restore password.
 */
package projects.tanks.multiplatform.commons.models.captcha

enum class CaptchaLocation {
	LOGIN_FORM,
	REGISTER_FORM,
	RESTORE_PASSWORD_FORM
}
