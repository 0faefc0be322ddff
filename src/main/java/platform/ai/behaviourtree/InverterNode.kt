/*
 * Decorator swapping a child's SUCCESS and FAILURE while passing RUNNING through unchanged.
 */
package platform.ai.behaviourtree

import platform.ai.behaviourtree.NodeStatus.*

class InverterNode(private val child: TreeNode) : TreeNode {

    override fun update(): NodeStatus {
        val status = child.update()
        return when(status) {
            SUCCESS -> FAILURE
            FAILURE -> SUCCESS
            RUNNING -> RUNNING
        }
    }

}
