package com.vallevel.platform.module.main.message

import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.bean.main.msg.MsgIMessageInfo
import com.vallevel.platform.module.base.AppListFragment

/*
 * Bridges for this package's callers, which use the Java-style name of a Kotlin property and the
 * property form of a Kotlin function; each forwards to the declared member.
 */

internal fun MsgResponse.getMessageContent(): MsgIMessageInfo = messageContent

internal val AppListFragment<*, *>.recyclerView: RecyclerView? get() = getRecyclerView()
