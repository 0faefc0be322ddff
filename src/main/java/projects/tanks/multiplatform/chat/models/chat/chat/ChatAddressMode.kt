/*
 * How a chat message is addressed: public to all, public addressed, or private.
 */
package projects.tanks.multiplatform.chat.models.chat.chat

enum class ChatAddressMode {
	PUBLIC_TO_ALL,
	PUBLIC_ADDRESSED,
	PRIVATE
}
