/*
 * Displays community members as grid cells inflated from grid_item_user, each showing an icon, a
 * name and an online-status indicator. The list starts empty and only grows through addItems, with
 * getItemCount and onBindViewHolder reading it by position. Binding happens directly in
 * onBindViewHolder, and a click passes the cell view, its position and the user to the listener
 * set through setOnItemClickListener.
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
import com.abc.kamacho.domain.model.community.CommunityUserListModel
import com.abc.kamacho.domain.model.community.CommunityUserModel
import com.squareup.picasso.Picasso

class CommunityUserGridAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    private val inflater by lazy { LayoutInflater.from(context) }
    private var userList = CommunityUserListModel()
    private var onItemClickListener: OnItemClickListener? = null



    interface OnItemClickListener
    {
        fun onItemClick(view: View, position: Int, user: CommunityUserModel)
    }

    /**
     * Only caches the child views; all binding is done by the adapter.
     */
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    {
        val iconImageView: ImageView = view.findViewById(R.id.iconImageView)
        val nameTextView: TextView = view.findViewById(R.id.nameTextView)
        val onlinestatusIconView: View = view.findViewById(R.id.onlinestatusIconView)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder
    {
        val view = inflater.inflate(R.layout.grid_item_user, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int)
    {
        val viewHolder = holder as ViewHolder
        val user = userList[position]
        // With no icon URL, any pending Picasso load into this recycled ImageView is cancelled so
        // it cannot later replace the common_icon_empty placeholder.
        if (user.iconUrl.isEmpty())
        {
            Picasso.with(context).cancelRequest(viewHolder.iconImageView)
            viewHolder.iconImageView.setImageResource(R.drawable.common_icon_empty)
        }
        else
        {
            Picasso.with(context).load(user.iconUrl).into(viewHolder.iconImageView)
        }
        viewHolder.nameTextView.text = user.name
        // The indicator's background drawable comes from the user's loginTime.onlineIcon resource.
        viewHolder.onlinestatusIconView.setBackgroundResource(user.loginTime.onlineIcon)

        // The listener captures position and user from this bind, so a click reports the values
        // the cell was bound with.
        viewHolder.view.setOnClickListener(object: View.OnClickListener
        {
            override fun onClick(view: View)
            {
                if (onItemClickListener != null)
                {
                    onItemClickListener?.onItemClick(viewHolder.view, position, user)
                }
            }
        })
    }

    override fun getItemCount(): Int = userList.size

    fun addItems(list: CommunityUserListModel)
    {
        // Appends in place to the adapter's existing list.
        userList.addAll(list)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener)
    {
        this.onItemClickListener = onItemClickListener
    }
}
