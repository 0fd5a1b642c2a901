package unnamed

import io.reactivex.Single
/**
 * Conversation join table to persist all the user ids into table
 * */
interface ConversationMetaRepository {

    /**
     * Takes raw ids for one conversation, while saveUsers takes prebuilt rows.
     */
    fun saveUserIds(conversationId: String, userIds: List<String>)

    fun deleteUserIds(userIds: List<String>)

    fun saveUsers(users: List<ConversationUsers>)

    fun getUserIdsFor(conversationId: String): Single<List<String>>
}
