/*
 * Displays communities as grid cells inflated from grid_item_community_top, with the same icon,
 * name, member count and update-time binding as the plain community grid. Its list can only be
 * replaced as a whole through setItems, after which getItemCount and onBindViewHolder read from it
 * by position. The listener from setOnItemClickListener reaches a cell when that cell is bound,
 * and a click passes the bound community to it.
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
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.community.CommunityModel
import com.squareup.picasso.Picasso

class CommunityTopGridAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * Built on first use in onCreateViewHolder from the constructor's context.
     */
    private val inflater by lazy { LayoutInflater.from(context) }
    private var communityList = CommunityListModel()
    private var onItemClickListener: OnItemClickListener? = null



    interface OnItemClickListener
    {
        fun onItemClick(community: CommunityModel)
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    {
        private val iconImageView: ImageView = view.findViewById(R.id.iconImageView)
        private val nameTextView: TextView = view.findViewById(R.id.nameTextView)
        private val memberCountTextView: TextView = view.findViewById(R.id.memberCountTextView)
        private val updateTimeTextView: TextView = view.findViewById(R.id.updateTimeTextView)

        fun bind(community: CommunityModel, onItemClickListener: OnItemClickListener?)
        {
            // An empty URL cancels any Picasso request still aimed at this recycled ImageView
            // before the placeholder is shown, so a late image for a previous item cannot
            // overwrite it.
            if (community.iconUrl.isEmpty())
            {
                Picasso.with(view.context).cancelRequest(iconImageView)
                iconImageView.setImageResource(R.drawable.community_icon_empty)
            }
            else
            {
                Picasso.with(view.context).load(community.iconUrl).into(iconImageView)
            }
            nameTextView.text = community.name
            // The member count is formatted into the community_text_membercount string resource.
            memberCountTextView.text = view.context.getString(R.string.community_text_membercount, community.memberCount)
            updateTimeTextView.text = community.updateTime.elpasedTimeText
            // Re-registered on every bind so the click carries the community bound to this cell
            // now.
            view.setOnClickListener(object: View.OnClickListener
            {
                override fun onClick(view: View)
                {
                    if (onItemClickListener != null)
                    {
                        onItemClickListener?.onItemClick(community)
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder
    {
        val view = inflater.inflate(R.layout.grid_item_community_top, parent, false)
        return ViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder only creates this class's ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int)
    {
        (holder as ViewHolder).bind(communityList[position], onItemClickListener)
    }

    override fun getItemCount(): Int = communityList.size

    fun setItems(list: CommunityListModel)
    {
        // Stores the caller's list object as is.
        communityList = list
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener)
    {
        this.onItemClickListener = onItemClickListener
    }
}
