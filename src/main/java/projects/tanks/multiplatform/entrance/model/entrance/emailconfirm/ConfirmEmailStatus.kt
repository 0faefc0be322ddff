/*
 * Email confirmation results: OK_EXISTS, OK or ERROR.
 */
package projects.tanks.multiplatform.entrance.model.entrance.emailconfirm

enum class ConfirmEmailStatus {
	OK_EXISTS,
	OK,
	ERROR
}
