/*
 * Client callback the stars event model invokes when participation changes.
 */
package projects.tanks.multiplatform.panel.model.starsevent

interface IUserParticipationInStarsEventModelBase {
  fun changeParticipation(isParticipant : Boolean)

}
