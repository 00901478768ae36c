/*
 * Lays out a chat thread in a RecyclerView as a header row at adapter position 0, followed by one
 * row per message. getItemViewType picks one of five row kinds from the message type and whether
 * the message is from the partner. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills in the message text and time. Adapter positions are one ahead of message
 * list indices, and getPosition converts between them; getItem, getDataCount and both addItems
 * work on list indices directly. The list is changed in place without notify calls, so the caller
 * must notify the adapter after adding items.
 */
package com.abc.kamacho.presentation.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.abc.kamacho.R
import com.abc.kamacho.domain.model.message.MessageListModel
import com.abc.kamacho.domain.model.message.MessageModel
import com.abc.kamacho.domain.value.MessageTypeValue

class MessageListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var messageList = MessageListModel()

    /**
     * The ordinals of these constants serve as the view-type ints, so reordering the constants
     * changes which int maps to which layout.
     */
    private enum class ItemViewType {
        Header,
        MessageMe,
        MessagePartner,
        GreetingMe,
        GreetingPartner
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder =
        when(viewType) {
            ItemViewType.Header.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_message_header, parent, false)
                HeaderViewHolder(view)
            }
            ItemViewType.MessageMe.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_message_me, parent, false)
                MessageMeViewHolder(view)
            }
            ItemViewType.MessagePartner.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_message_partner, parent, false)
                MessagePartnerViewHolder(view)
            }
            // Greeting rows reuse the plain message layouts and holders; only their view-type
            // numbers differ.
            ItemViewType.GreetingMe.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_message_me, parent, false)
                MessageMeViewHolder(view)
            }
            ItemViewType.GreetingPartner.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_message_partner, parent, false)
                MessagePartnerViewHolder(view)
            }
            else -> MessageMeViewHolder(parent!!)
        }

    /**
     * The header row matches no branch and is left unbound; every other row first has its adapter
     * position turned into a list index.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val viewType = getItemViewType(position)
        when(viewType) {
            ItemViewType.MessageMe.ordinal -> {
                val item = messageList[getPosition(position)]
                bindMessageMeDataItemViewHolder(holder as MessageMeViewHolder, item)
            }
            ItemViewType.MessagePartner.ordinal -> {
                val item = messageList[getPosition(position)]
                bindMessagePartnerDataItemViewHolder(holder as MessagePartnerViewHolder, item)
            }
            ItemViewType.GreetingMe.ordinal -> {
                val item = messageList[getPosition(position)]
                bindGreetingMeDataItemViewHolder(holder as MessageMeViewHolder, item)
            }
            ItemViewType.GreetingPartner.ordinal -> {
                val item = messageList[getPosition(position)]
                bindGreetingPartnerDataItemViewHolder(holder as MessagePartnerViewHolder, item)
            }
        }
    }

    /**
     * One more than the number of messages, to make room for the header: with 3 messages this is
     * 4, and an empty list still gives 1 row.
     */
    override fun getItemCount(): Int = messageList.size + 1

    fun getDataCount() : Int = messageList.size

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return ItemViewType.Header.ordinal
        } else {
            // For example, position 2 maps to index 1, the second message.
            val item = messageList[getPosition(position)]
            return when(item.messageType) {
                MessageTypeValue.Message -> {
                    if (item.isPartner) {
                        ItemViewType.MessagePartner.ordinal
                    } else {
                        ItemViewType.MessageMe.ordinal
                    }
                }
                MessageTypeValue.Greeting -> {
                    if (item.isPartner) {
                        ItemViewType.GreetingPartner.ordinal
                    } else {
                        ItemViewType.GreetingMe.ordinal
                    }
                }
                else -> super.getItemViewType(position)
            }
        }
    }

    private fun bindMessageMeDataItemViewHolder(holder: MessageMeViewHolder, item: MessageModel) {
        holder.messageTextView.text = item.message
        holder.timeTextView.text = item.time.timeText
    }

    private fun bindMessagePartnerDataItemViewHolder(holder: MessagePartnerViewHolder, item: MessageModel) {
        holder.messageTextView.text = item.message
        holder.timeTextView.text = item.time.timeText
    }

    private fun bindGreetingMeDataItemViewHolder(holder: MessageMeViewHolder, item: MessageModel) {
        holder.messageTextView.text = item.message
        holder.timeTextView.text = item.time.timeText
    }

    private fun bindGreetingPartnerDataItemViewHolder(holder: MessagePartnerViewHolder, item: MessageModel) {
        holder.messageTextView.text = item.message
        holder.timeTextView.text = item.time.timeText
    }

    /**
     * Takes a list index, not an adapter position: the message shown at adapter position 5 is
     * getItem(4).
     */
    fun getItem(position : Int) = messageList[position]

    fun addItems(list : MessageListModel) {
        messageList.addAll(list)
    }

    /**
     * Inserts at a list index; inserting at 0 puts the new messages just below the header, ahead
     * of the existing ones.
     */
    fun addItems(position: Int, list : MessageListModel) {
        messageList.addAll(position, list)
    }

    /**
     * Looks only at messages, so it is true even while the header row is still counted by
     * getItemCount.
     */
    fun isEmpty() = messageList.isEmpty()

    // Adapter position 0 is the header, so data indices are shifted by one.
    private fun getPosition(pos : Int) : Int {
        return pos - 1
    }

    class HeaderViewHolder(val view : View) : RecyclerView.ViewHolder(view)

    /**
     * The me and partner holders look up the same two view ids, so each of their layouts must
     * contain messageTextView and timeTextView.
     */
    class MessageMeViewHolder(val view : View) : RecyclerView.ViewHolder(view) {
        val messageTextView : TextView = view.findViewById(R.id.messageTextView) as TextView
        val timeTextView : TextView = view.findViewById(R.id.timeTextView) as TextView
    }

    class MessagePartnerViewHolder(val view : View) : RecyclerView.ViewHolder(view) {
        val messageTextView : TextView = view.findViewById(R.id.messageTextView) as TextView
        val timeTextView : TextView = view.findViewById(R.id.timeTextView) as TextView
    }
}
