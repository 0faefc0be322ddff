/*
 * Outcomes of validating a value: length, uniqueness, pattern or ban failures, or CORRECT.
 */
package platform.multiplatform.models.commons.types

enum class ValidationStatus {
	TOO_SHORT,
	TOO_LONG,
	NOT_UNIQUE,
	NOT_MATCH_PATTERN,
	FORBIDDEN,
	CORRECT
}
