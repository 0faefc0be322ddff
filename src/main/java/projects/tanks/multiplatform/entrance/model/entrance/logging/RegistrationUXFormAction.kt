/*
 * Registration form events to log: shown, field focused, submit clicked.
 */
package projects.tanks.multiplatform.entrance.model.entrance.logging

enum class RegistrationUXFormAction {
	FORM_SHOWN,
	FIELD_FOCUSED,
	SUBMIT_CLICKED
}
