package com.dorvalin.freshconnect.domain.messages

import io.reactivex.Flowable
import unnamed.ConversationRepository

/**
 * What the conversation screen shows on entry: with an invite code, the invitation to join the
 * group (its name and first members); without one, the conversation itself.
 */
class MessagesEntryUseCase(private val conversationRepository: ConversationRepository) {

    sealed class EntryResult {
        data class ShowInvitePopup(val groupName: String, val members: List<Member>) : EntryResult()
        object ShowConversation : EntryResult()
    }

    data class Member(val name: String?, val avatarColor: String?)

    fun execute(conversationId: String, code: String?): Flowable<EntryResult> =
        if (code.isNullOrBlank()) Flowable.just(EntryResult.ShowConversation)
        else conversationRepository.fetchInfo(conversationId, code).map<EntryResult> { info ->
            // The sheet has room for five members.
            EntryResult.ShowInvitePopup(info.title ?: "", info.membersList?.userList.orEmpty().take(5).map { Member(it.value?.name, it.value?.avatar_bgcolor) })
        }.toFlowable()
}
