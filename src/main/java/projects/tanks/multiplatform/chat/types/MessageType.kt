/*
 * Chat message kinds: user, system or warning.
 */
package projects.tanks.multiplatform.chat.types

enum class MessageType {
	USER,
	SYSTEM,
	WARNING
}
