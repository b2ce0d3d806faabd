/*
 * Carries loaded UserData as the success case of UserDataState.
 */
package app.ads

import userdata.UserData

data class UserDataSuccess(val userData: UserData) : UserDataState {

    override fun toString(): String = "Success(userData=$userData)"
}
