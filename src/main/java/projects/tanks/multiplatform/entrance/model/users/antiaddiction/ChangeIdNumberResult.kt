/*
 * Outcomes reported for a request to change an ID number.
 */
package projects.tanks.multiplatform.entrance.model.users.antiaddiction

enum class ChangeIdNumberResult {
    OK,
    ID_IS_ALREADY_CORRECT,
    ID_IS_INCORRECT,
    NAME_IS_INCORRECT
}
