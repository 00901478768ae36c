/*
 * Shows favorite users as rows of icon and name in a RecyclerView and reports taps on a row to a
 * listener set by the caller. The adapter holds its own list, which addItems and removeItem change
 * in place. Each bind reads the user at the given position and wires click and long-click handlers
 * that pass that position and user to the listener. No notify call is made here, so after changing
 * the list the caller must notify the adapter for the rows to redraw.
 */
package com.abc.kamacho.presentation.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.abc.kamacho.R
import com.abc.kamacho.domain.model.profile.FavoriteUserListModel
import com.abc.kamacho.domain.model.profile.FavoriteUserModel
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

class FavoriteListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater by lazy { LayoutInflater.from(context) }
    private var userList = FavoriteUserListModel()
    private var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.list_item_userlist, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as ViewHolder).let {
            val item = userList[position]
            onBindUserViewHolder(it, item, position)
        }
    }

    override fun getItemCount(): Int = userList.size

    private fun onBindUserViewHolder(holder: ViewHolder, item: FavoriteUserModel, pos: Int) {
        if (item.iconUrl.isEmpty()) {
            // Cancels any load still pending for this recycled view, so an icon requested for an
            // earlier row cannot land after the placeholder is set.
            Picasso.with(context).cancelRequest(holder.iconImageView)
            holder.iconImageView.setImageResource(R.drawable.common_icon_empty)
        } else {
            Picasso.with(context).load(item.iconUrl).into(holder.iconImageView)
        }

        holder.nameTextView.text = item.name

        holder.view.setOnClickListener {
            onItemClickListener?.onItemClick(holder.view, pos, item)
        }
        // Returning true marks the long press as consumed, so the plain click handler does not
        // also fire for the same touch.
        holder.view.setOnLongClickListener {
            onItemClickListener?.onItemLongClick(holder.view, pos, item)
            true
        }
    }

    fun addItems(list : FavoriteUserListModel) {
        userList.addAll(list)
    }

    fun removeItem(user : FavoriteUserModel) {
        userList.remove(user)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    class ViewHolder(val view : View) : RecyclerView.ViewHolder(view) {
        val iconImageView : ImageView = view.findViewById(R.id.iconImageView) as CircleImageView
        val nameTextView : TextView = view.findViewById(R.id.nameTextView) as TextView
    }

    interface OnItemClickListener {
        fun onItemClick(view : View, position : Int, user : FavoriteUserModel)
        fun onItemLongClick(view : View, position : Int, user : FavoriteUserModel)
    }
}
