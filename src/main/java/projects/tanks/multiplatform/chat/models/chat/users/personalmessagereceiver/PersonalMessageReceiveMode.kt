/*
 * Who may send personal messages: everyone, only friends, or nobody.
 */
package projects.tanks.multiplatform.chat.models.chat.users.personalmessagereceiver

enum class PersonalMessageReceiveMode {
	ALL,
	FRIENDS_ONLY,
	NOBODY
}
