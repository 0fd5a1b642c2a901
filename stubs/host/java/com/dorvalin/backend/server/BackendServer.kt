// Stand-in for the app's server and for the state the Go client library (Fcgoclient) keeps in the
// app's process; neither can be had. ShadowFcgoclient hands every Fcgoclient call to this object,
// which answers from its state with the project's own Wire messages. The server part (account,
// users, sessions, conversations, messages, files, invite codes, read offsets, mutes, devices) is
// loaded from backend-seed.json; the client part (host and token, kept in a file of the app as the
// Go client keeps them, the RTS callbacks, connection and channel subscriptions, the history
// cursor) is the Go library's. Each test gets a fresh copy (on a new Application). Tests use
// reset, signIn, failNext, deliverMessage, putUser, removeUser and restartClient.
package com.dorvalin.backend.server

import com.dorvalin.backend.domain.fcgoclient.RTSCallbacks
import com.dorvalin.freshcaller.backend.model.Attachment
import com.dorvalin.freshcaller.backend.model.Error
import com.dorvalin.freshcaller.backend.model.Response
import com.dorvalin.freshcaller.backend.model.UserFieldEntry
import com.dorvalin.freshcaller.backend.model.Users
import com.dorvalin.freshcaller.backend.model.UsersList
import com.dorvalin.freshconnect.backend.model.Conversation
import com.dorvalin.freshconnect.backend.model.ConversationInfo
import com.dorvalin.freshconnect.backend.model.ConversationJoinInfo
import com.dorvalin.freshconnect.backend.model.FeedList
import com.dorvalin.freshconnect.backend.model.InitPayLoadProto
import com.dorvalin.freshconnect.backend.model.Message
import com.dorvalin.freshconnect.backend.model.Messages
import com.dorvalin.freshconnect.backend.model.TicketAttachment
import com.dorvalin.freshconnect.backend.model.TicketContext
import com.dorvalin.freshconnect.backend.model.TicketConversation
import com.dorvalin.freshconnect.backend.model.TicketConversationList
import org.json.JSONObject
import com.sun.net.httpserver.HttpServer
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Properties
import java.util.TimeZone
import java.util.UUID

object BackendServer {
    const val PAGE_SIZE = 20
    private const val RATING_AFTER_MESSAGES = 5
    private const val SEQUENCE_GAP_MILLIS = 5 * 60 * 1000L
    private val TEXT_TYPES = setOf("1", "4")

    /** A failed call: answered as an encoded Error{code, msg}. */
    class ServerError(val code: Int, message: String) : RuntimeException(message) {
        fun encoded(): ByteArray = Error.ADAPTER.encode(Error(code, message))
    }

    private class User(val uid: String, var name: String, var email: String, val role: String, val admin: Boolean,
                       val color: String, val key: String, val deactivated: Boolean) {
        var removed = false
        val channel get() = "acc-${account.id}-$uid"
        val rtsToken get() = "rts-acc-$uid"
    }

    private class Account(val id: Long, val name: String, val domain: String, val productDomain: String,
                          val messagingEnabled: Boolean, val dmAndGroupEnabled: Boolean, val sendOverRts: Boolean)

    private class Chat(val id: String, val type: Long, val contextId: String, var title: String, val createdBy: String,
                       val createdAt: Long, val members: LinkedHashSet<String>, val ticket: JSONObject?) {
        val channel = "ch-$id"
        val rtsToken = "rts-" + UUID.randomUUID()
        var inviteCode: String? = null
        val messages = ArrayList<Message>()
    }

    private val lock = Any()
    private val rtsLock = Any()
    private var application: Any? = null

    // The server
    private lateinit var account: Account
    private val users = LinkedHashMap<String, User>()
    private val chats = LinkedHashMap<String, Chat>()
    private val sessions = HashMap<String, String>()
    private val readUpTo = HashMap<String, String>()
    private val muted = HashSet<String>()
    private val files = HashMap<String, ByteArray>()

    /** The file host: attachment links are served over HTTP on this machine's loopback. */
    private val fileHost: String by lazy {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val host = "http://localhost:${http.address.port}"
        http.createContext("/attachments/") { exchange ->
            val bytes = synchronized(lock) { files[host + exchange.requestURI.rawPath] }
            exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
            bytes?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        http.start()
        host
    }
    private val devices = HashMap<String, String>()
    private val failures = HashMap<String, Int>()
    private var sequence = 0L
    private var lastTime = 0L

    // The Go client in the app's process
    private var clientDir: File? = null
    private var host = ""
    private var auth = ""
    private var callbacks: RTSCallbacks? = null
    private var connected = false
    private val subscribed = HashSet<String>()
    private var historyChatId: String? = null
    private var historyBeforeId: String? = null
    private var deviceToken: String? = null
    private var timeSyncCount = 0
    private var sentThisLaunch = 0
    private var ratingShown = false
    private val outbox = ArrayList<() -> Unit>()

    // ---- Entry points for tests ----

    /** Back to the seed (or to the given seed JSON), with a fresh client. */
    @JvmStatic
    @JvmOverloads
    fun reset(seedJson: String? = null) = synchronized(lock) {
        application = RuntimeEnvironment.getApplication()
        load(seedJson)
    }

    /** The sign-in page's part: opens a session for a known email and returns its token. */
    @JvmStatic
    fun signIn(email: String): String = synchronized(lock) {
        fresh()
        val user = userByEmail(email) ?: throw IllegalArgumentException("No user $email")
        ("tok-" + UUID.randomUUID()).also { sessions[it] = user.uid }
    }

    /** The push token the server holds for this client's device, if it registered one. */
    @JvmStatic
    fun registeredDevice(): String? = synchronized(lock) { fresh(); deviceToken }

    /** How many times the client synced its clock with the server. */
    @JvmStatic
    fun timeSyncs(): Int = synchronized(lock) { fresh(); timeSyncCount }

    /** Makes the next call of the Fcgoclient method fail with the code (thrown where it has no ErrorResponder). */
    @JvmStatic
    fun failNext(method: String, code: Int) = synchronized(lock) { fresh(); failures[method] = code }

    /** A message from another member, stored and delivered on the channels the app subscribed; returns its id. */
    @JvmStatic
    fun deliverMessage(conversationId: String, senderUid: String, body: String): String = serve("deliverMessage") {
        val chat = chat(conversationId)
        val sender = users[senderUid]?.takeIf { it.uid in chat.members } ?: throw ServerError(403, "$senderUid is no member")
        post(chat, sender, now(), Message.Builder().body(body).mtype("1")).id
    }

    /** Adds or renames a user and pushes user_add or user_update. */
    @JvmStatic
    fun putUser(uid: String, name: String, email: String) = serve("putUser") {
        val known = users[uid]
        val user = known?.also { it.name = name; it.email = email; it.removed = false }
            ?: User(uid, name, email, "Agent", false, "#78909C", name.substringBefore(' ').lowercase(), false)
        users[uid] = user
        publishToAccount(Message.Builder().mtype(if (known == null) "user_add" else "user_update").user(user.proto()))
    }

    /** Removes a user and pushes user_remove. */
    @JvmStatic
    fun removeUser(uid: String) = serve("removeUser") {
        users[uid]?.removed = true
        publishToAccount(Message.Builder().mtype("user_remove").deleted_user_id(uid))
    }

    /** The app's process restarts: the Go client forgets all but what it keeps in its file. */
    @JvmStatic
    fun restartClient() = synchronized(lock) { fresh(); clearClient() }

    // ---- Calls of Fcgoclient, in the argument order its callers use ----

    fun whatIsMyDomain(email: String): ByteArray = serve("whatIsMyDomain") {
        userByEmail(email) ?: throw ServerError(404, "No account uses $email")
        Response.ADAPTER.encode(Response(account.domain))
    }

    fun logout() = serve("logout") {
        sessions.remove(auth)
        deviceToken?.let { devices.remove(it) }
        clientFile().delete()
        clearClient()
    }

    fun updateDialogShown() = serve("updateDialogShown") { ratingShown = true }

    fun canShowDialog(): Boolean = serve("canShowDialog") { !ratingShown && sentThisLaunch >= RATING_AFTER_MESSAGES }

    fun setHostAndAuth(host: String, auth: String) = serve("setHostAndAuth") {
        this.host = host
        this.auth = auth
        saveClient()
    }

    fun getHostURL(): String = serve("getHostURL") {
        if (host.isEmpty()) loadClient()
        host
    }

    /** Called as (the Go client's own dir, the session token or "", build type, platform). */
    fun setupGoClient(dir: String, token: String) = serve("setupGoClient") {
        clientDir = File(dir)
        loadClient()
        if (token.isNotEmpty()) {
            auth = token
            saveClient()
        }
    }

    fun buildType(production: Boolean) = if (production) "production" else "staging"

    fun calculateTimeDiff() = serve("calculateTimeDiff") { timeSyncCount++ }

    fun loggedInUserDetails(): ByteArray = serve("loggedInUserDetails") { Users.ADAPTER.encode(me().proto()) }

    fun users(): ByteArray = serve("users") {
        me()
        UsersList.ADAPTER.encode(usersList(users.values.filter { !it.removed }.map { it.uid }))
    }

    fun initPayload(): ByteArray = serve("initPayload") {
        val me = me()
        InitPayLoadProto.ADAPTER.encode(InitPayLoadProto.Builder().account_id(account.id).org_name(account.name)
            .domain_url("https://${account.domain}").acc_ch(me.channel).acc_channel(me.channel).user_ch("user-${me.uid}")
            .app_rts_token(me.rtsToken).rts_account_id(account.id.toString()).freshconnect_enabled(true)
            .dm_and_group_enabled(account.dmAndGroupEnabled).use_rts_pub(account.sendOverRts)
            .mute_and_leave_enabled(true).collaborators_allowed(true).user(me.proto()).build())
    }

    fun setCallBack(callbacks: RTSCallbacks?) = serve("setCallBack") { this.callbacks = callbacks }

    fun establishRtsConnection() = serve("establishRtsConnection") {
        val cb = callbacks ?: throw IllegalStateException("setCallBack was not called")
        connected = sessions.containsKey(auth)
        val status = if (connected) 0L else 1L
        outbox += { cb.onConnection(status) }
    }

    fun closeRTS() = serve("closeRTS") {
        connected = false
        subscribed.clear()
    }

    fun subscribeToChannelExplicitly(channel: String, token: String): Boolean = serve("subscribeToChannelExplicitly") {
        val me = me()
        val expected = if (channel == me.channel) me.rtsToken else chats.values.firstOrNull { it.channel == channel }?.rtsToken
        if (!connected || expected != token) return@serve false
        val cb = callbacks
        if (subscribed.add(channel) && cb != null) outbox += { cb.onSubscription(null, channel) }
        true
    }

    fun unSubscribeToChannel(channel: String) = serve("unSubscribeToChannel") { subscribed.remove(channel) }

    /** feedsV2 as called: (offset, page size, feed 1 contextual or 2 DMs and groups). */
    fun feedsV2(offset: Long, limit: Long, feed: Long): ByteArray = serve("feedsV2") {
        val me = me()
        val list = chats.values.filter { me.uid in it.members && (it.type == 1L) == (feed == 1L) }
            .sortedByDescending { lastActivity(it) }.drop(offset.toInt()).take(limit.toInt())
        FeedList.ADAPTER.encode(FeedList(list.map { proto(it, me) }))
    }

    fun getConversationsV2(conversationIds: String): ByteArray = serve("getConversationsV2") {
        val me = me()
        val list = conversationIds.split(",").mapNotNull { chats[it.trim()] }.filter { me.uid in it.members }
        FeedList.ADAPTER.encode(FeedList(list.map { proto(it, me) }))
    }

    fun getConversation(conversationId: String): ByteArray = serve("getConversation") {
        val me = me()
        Conversation.ADAPTER.encode(proto(chat(conversationId), me))
    }

    /** conversationWithMembers as called: (other members' ids, conversation type). */
    fun conversationWithMembers(userIds: String, type: String): ByteArray = serve("conversationWithMembers") {
        val me = me()
        val members = ids(userIds) + me.uid
        val chat = chats.values.firstOrNull { it.type == type.toLongOrNull() && it.members == members }
            ?: throw ServerError(404, "No conversation with these members")
        Conversation.ADAPTER.encode(proto(chat, me))
    }

    /** createConvoWithMembers as called: (other members' ids, type "2" or "3", title). */
    fun createConvoWithMembers(userIds: String, type: String, title: String): ByteArray = serve("createConvoWithMembers") {
        val me = me()
        val kind = type.toLongOrNull()?.takeIf { it == 2L || it == 3L } ?: throw ServerError(400, "Bad conversation type $type")
        val members = LinkedHashSet(ids(userIds).onEach { user(it) } + me.uid)
        if (members.size < 2 || (kind == 2L && members.size != 2)) throw ServerError(400, "Bad member list $userIds")
        val chat = chats.values.firstOrNull { kind == 2L && it.type == 2L && it.members == members }
            ?: Chat("c${++sequence}", kind, "", if (kind == 3L) title else "", me.uid, now(), members, null)
        chats[chat.id] = chat
        Conversation.ADAPTER.encode(proto(chat, me))
    }

    /** conversationAddMember as called: (conversation, "", the adding user, the user(s) to add). */
    fun conversationAddMember(conversationId: String, adderId: String, userIds: String): ByteArray = serve("conversationAddMember") {
        val me = me()
        val chat = memberChat(conversationId, me)
        val added = ids(userIds).onEach { user(it) }.filter { chat.members.add(it) }
        if (added.isNotEmpty()) post(chat, users[adderId] ?: me, now(), Message.Builder().mtype("2").userIds(added))
        Conversation.ADAPTER.encode(proto(chat, me))
    }

    /** conversationJoinMember as called: (conversation, invite code, joining user). */
    fun conversationJoinMember(conversationId: String, code: String, memberId: String): ByteArray = serve("conversationJoinMember") {
        val me = me()
        val chat = invited(conversationId, code)
        val member = user(memberId)
        if (chat.members.add(member.uid)) post(chat, member, now(), Message.Builder().mtype("2").userIds(listOf(member.uid)).joined_via("link"))
        Conversation.ADAPTER.encode(proto(chat, me))
    }

    fun chatConversationInfoToJoin(conversationId: String, code: String): ByteArray = serve("chatConversationInfoToJoin") {
        me()
        val chat = invited(conversationId, code)
        ConversationInfo.ADAPTER.encode(ConversationInfo(chat.title, usersList(chat.members)))
    }

    fun generateGroupInviteLink(conversationId: String): ByteArray = serve("generateGroupInviteLink") {
        val chat = memberChat(conversationId, me())
        val code = chat.inviteCode ?: UUID.randomUUID().toString().substring(0, 8).also { chat.inviteCode = it }
        ConversationJoinInfo.ADAPTER.encode(ConversationJoinInfo("https://${account.domain}/dm/${chat.id}?code=$code"))
    }

    /** conversationUpdate as called: (conversation, new title); answers the title. */
    fun conversationUpdate(conversationId: String, title: String): ByteArray = serve("conversationUpdate") {
        val me = me()
        val chat = memberChat(conversationId, me)
        if (title.isBlank()) throw ServerError(400, "Empty title")
        chat.title = title
        post(chat, me, now(), Message.Builder().mtype("convo_rename").changed_title_name(title))
        Response.ADAPTER.encode(Response(title))
    }

    fun leaveConversation(conversationId: String, userId: String): ByteArray = serve("leaveConversation") {
        val me = me()
        val chat = memberChat(conversationId, me)
        if (userId != me.uid) throw ServerError(403, "Only $userId can leave")
        post(chat, me, now(), Message.Builder().mtype("remove_member").userIds(listOf(me.uid)).deleted_user_id(me.uid))
        chat.members.remove(me.uid)
        muted.remove("${me.uid}/${chat.id}")
        Response.ADAPTER.encode(Response("left"))
    }

    fun muteAndUnMuteConversation(conversationId: String, mute: Boolean): ByteArray = serve("muteAndUnMuteConversation") {
        val me = me()
        val chat = memberChat(conversationId, me)
        if (mute) muted.add("${me.uid}/${chat.id}") else muted.remove("${me.uid}/${chat.id}")
        publishToAccount(Message.Builder().mtype("mute_convo").muted(mute).fc_convo_id(chat.id).convo_id(chat.contextId)
            .convoType(chat.type.toString()).sender_id(me.uid))
        Response.ADAPTER.encode(Response(if (mute) "muted" else "unmuted"))
    }

    /** markLastRead as called: (conversation, id of the newest message read). */
    fun markLastRead(conversationId: String, messageId: String): ByteArray = serve("markLastRead") {
        val me = me()
        val chat = memberChat(conversationId, me)
        val key = "${me.uid}/${chat.id}"
        // The app may know a message it sent only by its time_sent
        val read = chat.messages.firstOrNull { it.id == messageId || it.time_sent == messageId }?.id ?: throw ServerError(404, "No message $messageId")
        if (read > (readUpTo[key] ?: "")) readUpTo[key] = read
        Response.ADAPTER.encode(Response(readUpTo[key]))
    }

    /** chatConversationsV2 as called: (conversation id); the newest page, and the history cursor moves there. */
    fun chatConversationsV2(conversationId: String): ByteArray = serve("chatConversationsV2") {
        val me = me()
        val chat = chat(conversationId)
        if (chat.type == 2L && me.uid !in chat.members) throw ServerError(403, "Not a member of $conversationId")
        page(chat, null, me)
    }

    /** The page before the last one the client got. */
    fun chatConversationsHistory(): ByteArray = serve("chatConversationsHistory") {
        val me = me()
        val chat = historyChatId?.let { chats[it] } ?: return@serve Messages.ADAPTER.encode(Messages.Builder().has_next(false).build())
        page(chat, historyBeforeId, me)
    }

    /** Completes a message being written: time_sent, sender, time, type and attachment. */
    fun createMessageObject(messageBytes: ByteArray, mediaBytes: ByteArray?): ByteArray = serve("createMessageObject") {
        val me = me()
        val message = Message.ADAPTER.decode(messageBytes)
        val attachment = mediaBytes?.takeIf { it.isNotEmpty() }?.let { Attachment.ADAPTER.decode(it) } ?: message.attachment
        val time = now()
        Message.ADAPTER.encode(message.newBuilder().time_sent(message.time_sent ?: time.toString())
            .created_at(iso(time)).created_at_epoch(time.toString()).sender_id(me.uid).sender(me.name).is_mine(true)
            .mtype(message.mtype ?: if (attachment != null) "4" else "1").attachment(attachment).build())
    }

    /** sendMessageViaRts and sendMessageViaApi: the encoded message is stored, echoed and answered. */
    fun sendMessage(method: String, messageBytes: ByteArray): ByteArray = serve(method) {
        val me = me()
        val message = Message.ADAPTER.decode(messageBytes)
        val chat = memberChat(message.fc_convo_id ?: message.convo_id ?: "", me)
        val known = chat.messages.firstOrNull { it.sender_id == me.uid && message.time_sent != null && it.time_sent == message.time_sent }
        val stored = known ?: run {
            if (message.body.isNullOrBlank() && message.attachment == null) throw ServerError(400, "Empty message")
            val builder = message.newBuilder()
            chat.messages.firstOrNull { it.id == message.reply_id }?.let {
                builder.reply_name(it.sender).reply_sender_id(it.sender_id).reply_body(it.body)
            }
            sentThisLaunch++
            post(chat, me, now(), builder.mtype(message.mtype ?: if (message.attachment != null) "4" else "1"))
        }
        Message.ADAPTER.encode(forViewer(stored, me))
    }

    /** uploadFile as called: (conversation, file name or path, bytes). */
    fun uploadFile(conversationId: String, fileName: String, bytes: ByteArray): ByteArray = serve("uploadFile") {
        val chat = memberChat(conversationId, me())
        val id = "a${++sequence}"
        val name = File(fileName).name
        val url = "$fileHost/attachments/$id/" + URLEncoder.encode(name, "UTF-8")
        files[url] = bytes
        val image = URLConnection.guessContentTypeFromName(name)?.startsWith("image/") == true
        Attachment.ADAPTER.encode(Attachment(chat.id, id, url, if (image) url else "", name, bytes.size.toString(), name, null))
    }

    fun downloadFileContent(url: String): ByteArray = serve("downloadFileContent") {
        me()
        files[url] ?: throw ServerError(404, "No file at $url")
    }

    fun ticketContext(conversationId: String): ByteArray = serve("ticketContext") {
        me()
        val ticket = chat(conversationId).ticket ?: throw ServerError(404, "No ticket for $conversationId")
        val attachments = ticket.optJSONArray("attachments")?.let { list ->
            (0 until list.length()).map { list.getJSONObject(it) }.map {
                val url = "$fileHost/attachments/${it.getLong("id")}/" + URLEncoder.encode(it.getString("name"), "UTF-8")
                files[url] = it.getString("content").toByteArray()
                TicketAttachment(it.getLong("id"), it.getString("name"), files[url]!!.size.toLong(), url)
            }
        } ?: emptyList()
        TicketContext.ADAPTER.encode(TicketContext(ticket.getString("at"), ticket.getString("body"),
            ticket.getString("requester"), ticket.getString("color"), attachments))
    }

    /** ticketConversation as called: (conversation, per page, page number from 1). */
    fun ticketConversation(conversationId: String, perPage: String, pageNo: String): ByteArray = serve("ticketConversation") {
        me()
        val ticket = chat(conversationId).ticket ?: throw ServerError(404, "No ticket for $conversationId")
        val replies = ticket.optJSONArray("replies")?.let { list -> (0 until list.length()).map { list.getJSONObject(it) } } ?: emptyList()
        val size = perPage.toIntOrNull() ?: 30
        val pageReplies = replies.drop(((pageNo.toIntOrNull() ?: 1) - 1).coerceAtLeast(0) * size).take(size)
        TicketConversationList.ADAPTER.encode(TicketConversationList(pageReplies.map {
            TicketConversation(it.getString("at"), it.getString("body"), it.getString("from"), it.getString("color"),
                emptyList(), it.optBoolean("private"))
        }, replies.size.toLong()))
    }

    fun irisSetUp(accountId: String): ByteArray = serve("irisSetUp") {
        me()
        Response.ADAPTER.encode(Response(accountId))
    }

    fun irisRegisterDevice(token: String): ByteArray = serve("irisRegisterDevice") {
        devices[token] = me().uid
        deviceToken = token
        Response.ADAPTER.encode(Response("registered"))
    }

    fun irisUnregisterDevice(): ByteArray = serve("irisUnregisterDevice") {
        me()
        deviceToken?.let { devices.remove(it) }
        deviceToken = null
        Response.ADAPTER.encode(Response("unregistered"))
    }

    // ---- State ----

    /** Runs a call on the state, then hands the RTS events it raised to the app outside the state lock. */
    private fun <T> serve(method: String, call: () -> T): T {
        val events: List<() -> Unit>
        // Asked before the state lock: Robolectric holds the application while it creates one,
        // and its onCreate calls in here.
        val current = RuntimeEnvironment.getApplication()
        val result = synchronized(lock) {
            fresh(current)
            outbox.clear()
            failures.remove(method)?.let { throw ServerError(it, failureText(it)) }
            call().also { events = ArrayList(outbox); outbox.clear() }
        }
        synchronized(rtsLock) { events.forEach { it() } }
        return result
    }

    private fun failureText(code: Int) = when (code) {
        401 -> "Unauthorized"
        419 -> "Session expired"
        420 -> "Messaging is turned off for this account"
        0 -> "Empty response"
        else -> "Request failed"
    }

    private fun fresh(current: Any? = RuntimeEnvironment.getApplication()) {
        if (current !== application) {
            application = current
            load(null)
        }
    }

    private fun load(seedJson: String?) {
        listOf(users, chats, sessions, readUpTo, files, devices, failures).forEach { it.clear() }
        muted.clear()
        sequence = 0
        clearClient()
        clientDir = null
        val seed = JSONObject(seedJson ?: javaClass.getResourceAsStream("/backend-seed.json")!!.reader().use { it.readText() })
        seed.getJSONObject("account").run {
            account = Account(getLong("id"), getString("name"), getString("domain"), getString("productDomain"),
                getBoolean("messagingEnabled"), getBoolean("dmAndGroupEnabled"), getBoolean("sendOverRts"))
        }
        seed.getJSONArray("users").let { list ->
            for (i in 0 until list.length()) list.getJSONObject(i).run {
                users[getString("uid")] = User(getString("uid"), getString("name"), getString("email"), getString("role"),
                    optBoolean("admin"), getString("color"), getString("key"), optBoolean("deactivated"))
            }
        }
        seed.getJSONArray("conversations").let { list ->
            for (i in 0 until list.length()) list.getJSONObject(i).run {
                val members = getJSONArray("members").let { m -> LinkedHashSet((0 until m.length()).map { m.getString(it) }) }
                val messages = getJSONArray("messages").let { m -> (0 until m.length()).map { m.getJSONObject(it) } }
                val createdAt = messages.firstOrNull()?.let { parseIso(it.getString("at")) } ?: 0L
                val chat = Chat(getString("id"), getLong("type"), optString("contextId"), optString("title"),
                    getString("createdBy"), createdAt, members, optJSONObject("ticket"))
                chats[chat.id] = chat
                messages.forEach { post(chat, user(it.getString("from")), parseIso(it.getString("at")), Message.Builder().body(it.getString("body"))) }
                val read = chat.messages.getOrNull(chat.messages.size - 1 - optInt("unread"))?.id ?: ""
                members.forEach { uid -> readUpTo["$uid/${chat.id}"] = read }
            }
        }
        outbox.clear()
    }

    private fun clearClient() {
        host = ""
        auth = ""
        callbacks = null
        connected = false
        subscribed.clear()
        historyChatId = null
        historyBeforeId = null
        deviceToken = null
        timeSyncCount = 0
        sentThisLaunch = 0
        ratingShown = false
    }

    private fun clientFile() = File(clientDir ?: (application as android.app.Application).noBackupFilesDir, "fcgoclient.properties")

    private fun loadClient() {
        val file = clientFile()
        if (!file.exists()) return
        val properties = Properties().apply { file.inputStream().use { load(it) } }
        host = properties.getProperty("host", "")
        auth = properties.getProperty("auth", "")
    }

    private fun saveClient() {
        val file = clientFile()
        file.parentFile?.mkdirs()
        file.outputStream().use { Properties().apply { setProperty("host", host); setProperty("auth", auth) }.store(it, null) }
    }

    private fun me(): User {
        val user = sessions[auth]?.let { users[it] }?.takeIf { !it.removed } ?: throw ServerError(401, "Unauthorized")
        if (!account.messagingEnabled) throw ServerError(420, failureText(420))
        return user
    }

    private fun user(uid: String) = users[uid]?.takeIf { !it.removed } ?: throw ServerError(404, "No user $uid")

    private fun userByEmail(email: String) = users.values.firstOrNull { !it.removed && it.email.equals(email.trim(), ignoreCase = true) }

    private fun chat(id: String) = chats[id] ?: throw ServerError(404, "No conversation $id")

    private fun memberChat(id: String, me: User) =
        chat(id).also { if (me.uid !in it.members) throw ServerError(403, "Not a member of $id") }

    private fun invited(id: String, code: String) =
        chat(id).also { if (it.inviteCode == null || it.inviteCode != code) throw ServerError(403, "Invalid invite code") }

    private fun ids(csv: String) = csv.split(",").map { it.trim() }.filter { it.isNotEmpty() }.toSet()

    /** Stores a message in its conversation and delivers it on the channels the client subscribed. */
    private fun post(chat: Chat, sender: User, at: Long, builder: Message.Builder): Message {
        val previous = chat.messages.lastOrNull()
        val previousAt = previous?.created_at_epoch?.toLong() ?: 0L
        if (builder.mtype == null) builder.mtype("1")
        val message = builder.id("%010d".format(++sequence)).fc_convo_id(chat.id).convo_id(chat.contextId)
            .convoType(chat.type.toString()).channel_name(chat.channel).sender_id(sender.uid).sender(sender.name)
            .created_at(iso(at)).created_at_epoch(at.toString()).time_sent(builder.time_sent ?: at.toString()).is_mine(null)
            .is_newsequence(previous == null || previous.sender_id != sender.uid || builder.mtype !in TEXT_TYPES || at - previousAt >= SEQUENCE_GAP_MILLIS)
            .is_sequencestart(previous == null || at / 86_400_000L != previousAt / 86_400_000L).build()
        chat.messages += message
        val viewer = sessions[auth]?.let { users[it] } ?: return message
        if (chat.channel in subscribed) deliver(forViewer(message, viewer))
        if (viewer.uid in chat.members && viewer.channel in subscribed) deliver(forViewer(message, viewer).newBuilder().channel_name(viewer.channel).build())
        return message
    }

    private fun publishToAccount(builder: Message.Builder) {
        val viewer = sessions[auth]?.let { users[it] } ?: return
        val time = now()
        if (viewer.channel in subscribed) deliver(builder.id("%010d".format(++sequence)).channel_name(viewer.channel)
            .created_at(iso(time)).created_at_epoch(time.toString()).build())
    }

    private fun deliver(message: Message) {
        val cb = callbacks ?: return
        if (!connected) return
        val bytes = Message.ADAPTER.encode(message)
        outbox += { cb.onMessage(bytes) }
    }

    private fun forViewer(message: Message, viewer: User) = message.newBuilder().is_mine(message.sender_id == viewer.uid).build()

    private fun page(chat: Chat, beforeId: String?, viewer: User): ByteArray {
        val older = chat.messages.filter { beforeId == null || it.id < beforeId }
        val page = older.takeLast(PAGE_SIZE)
        historyChatId = chat.id
        if (page.isNotEmpty()) historyBeforeId = page.first().id
        return Messages.ADAPTER.encode(Messages.Builder().message_list(page.map { forViewer(it, viewer) })
            .channel_name(chat.channel).convo_title(chat.title).has_next(older.size > page.size)
            .membersList(usersList(chat.members)).membersIdList(chat.members.toList()).rts_token(chat.rtsToken)
            .convoType(chat.type).convo_id(chat.contextId).fc_convo_id(chat.id)
            .isMuted("${viewer.uid}/${chat.id}" in muted).build())
    }

    private fun lastActivity(chat: Chat) = chat.messages.lastOrNull()?.created_at_epoch?.toLong() ?: chat.createdAt

    private fun proto(chat: Chat, viewer: User): Conversation {
        val last = chat.messages.lastOrNull { it.mtype in TEXT_TYPES }
        val read = readUpTo["${viewer.uid}/${chat.id}"] ?: ""
        val unread = chat.messages.count { it.mtype in TEXT_TYPES && it.sender_id != viewer.uid && it.id > read }
        val activity = lastActivity(chat)
        return Conversation.Builder().id(chat.id).co_id(chat.contextId).title(chat.title).name(last?.sender ?: "")
            .latest_Message_by(last?.sender_id).latest_Message(last?.body).latest_Message_Id(last?.id).body(last?.body ?: "")
            .created_by(chat.createdBy).unread_Message_Count(unread.toLong()).rts_token(chat.rtsToken)
            .co_ch(chat.channel).dm_ch(chat.channel).product_domain(if (chat.type == 1L) account.productDomain else "")
            .last_active_time(iso(activity)).last_active_time_epoch(activity.toString())
            .membersIdlist(chat.members.toList()).membersList(usersList(chat.members)).convoType(chat.type)
            .muted("${viewer.uid}/${chat.id}" in muted).build()
    }

    private fun User.proto() = Users(name, email, uid, admin, role, color, deactivated, account.name, key, "fw-$uid")

    private fun usersList(uids: Collection<String>) =
        UsersList(uids.mapNotNull { users[it] }.map { UserFieldEntry(it.key, it.proto()) })

    private fun now(): Long = maxOf(System.currentTimeMillis(), lastTime + 1).also { lastTime = it }

    private fun isoFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }

    private fun iso(millis: Long): String = isoFormat().format(millis)

    private fun parseIso(text: String): Long = isoFormat().parse(text)!!.time
}
