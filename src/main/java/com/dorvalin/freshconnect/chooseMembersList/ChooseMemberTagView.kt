/*
 * Shows chosen LocalUser entries as tags. Each token is an inflated list_item_user_tag view with a
 * text label, and containsToken checks the user against the TagView's current objects.
 */
package com.dorvalin.freshconnect.chooseMembersList

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.list_item_user_tag.view.*
import unnamed.R
import unnamed.TagView
import unnamed.LocalUser

class ChooseMemberTagView : TagView<LocalUser> {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun createTokenView(user: LocalUser): View {
        // The view is inflated with attachToRoot false, so the parent supplies layout params and
        // the view comes back detached.
        return LayoutInflater.from(context)
                .inflate(R.layout.list_item_user_tag, parent as ViewGroup, false)
                .also {
                    val nameTextView = it.itemUserTagText
                    // If the name is null or blank, the label shows the user's key instead, so a
                    // token never has an empty label.
                    nameTextView.setText(if (user.name.isNullOrBlank()) user.key else user.name)
                }
    }

    override fun containsToken(user: LocalUser): Boolean = objects.contains(user)
    override fun createDefaultToken(): LocalUser = LocalUser.fromUid("1").copy("default")

}
