/*
 * Closed set of two singleton tab kinds, so a when over TabType needs no else.
 */
package unnamed

sealed class TabType {

    object UsersTab : TabType()
    object GroupsTab : TabType()

}
