/*
 * Base for nodes that own an ordered, fixed list of child nodes.
 */
package platform.ai.behaviourtree

abstract class CompositeNode(protected val children: List<TreeNode>) : TreeNode
