package tanks.client.html5.lobby.redux.section

import org.junit.Assert.assertEquals
import org.junit.Test

class UserActionsTest {
    @Test
    fun rankNamesThatComeAfterTheUsersPropertiesBoundItsRank() {
        // As the user properties leave it while no rank names are in yet.
        val user = User(rank = 2, normalizedRank = 0)
        assertEquals(2, UserActions.reduce(UserActions.SetRankNames(listOf("Recruit", "Private", "Gefreiter")), user).normalizedRank)
    }
}
