/*
 * Constructor data both friends models decode through their registered codec: a list of user ids.
 */
package projects.tanks.multiplatform.users.model.friends.container

open class UserContainerCC {
    lateinit var users: List<Long>
    constructor() {
    }
    constructor(
        users: List<Long>
    ) {
        
        this.users = users
    }

    override fun toString(): String {
		val builder = StringBuilder()
        builder.append("UserContainerCC [")
        builder.append("users = ").append("$users").append(" ");
		
        // A trailing space comes before the bracket, for example "UserContainerCC [users = [1, 2]
        // ]".
        return builder.toString() + "]"
    }
}
