/*
 * The three gender values a social network type can hold.
 */
package platform.multiplatform.core.general.socialnetwork.types

enum class Gender {
	MALE,
	FEMALE,
	NONE
}
