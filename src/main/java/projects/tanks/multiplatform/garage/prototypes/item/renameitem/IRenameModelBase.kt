package projects.tanks.multiplatform.garage.prototypes.item.renameitem

/**
 * Interface used for communication between server and client.
 */
public interface IRenameModelBase {

  /**
   * Invoked when the incoming method id equals _renameFailId.
   */
  public fun renameFail()

  /**
   * Arguments arrive in the order oldName, then newName.
   */
  public fun renameSuccessfull(oldName: String, newName: String)

}
