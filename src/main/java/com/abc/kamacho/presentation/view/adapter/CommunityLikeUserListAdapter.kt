/*
 * Feeds a RecyclerView with a header row for one community message, followed by the users who
 * liked it, with native ad rows mixed in. User models and ad placeholder entries share one list,
 * userList. Adapter position 0 is the header, and every later position maps to userList index
 * position minus one. Ad placeholders are inserted by addInfeedAd as items arrive through setItems
 * or addItems, but only while NativeAdManager has current ad network data. Ad rows take their view
 * type from that ad's network, and binding hands the row to the mediation object, which calls back
 * per network to fill the views.
 */
package com.abc.kamacho.presentation.view.adapter

import android.content.Context
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.abc.kamacho.R
import com.abc.kamacho.application.NativeAdManager
import com.abc.kamacho.domain.model.community.CommunityLikeUserListModel
import com.abc.kamacho.domain.model.community.CommunityLikeUserModel
import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.nativeadmediation.AdShowListener
import com.abc.nativeadmediation.NativeAdMediation
import com.abc.nativeadmediation.AdNetworkData
import com.applovin.nativeAds.AppLovinNativeAd
import com.applovin.sdk.AppLovinPostbackListener
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AdChoicesView
import com.facebook.ads.NativeAd
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Callers should call setCommunityMessage before the header is bound; otherwise the header row is
 * left with whatever its recycled views held.
 */
class CommunityLikeUserListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }
    private var onItemClickListener : OnItemClickListener? = null

    /**
     * Holds CommunityLikeUserModel entries mixed with placeholder Int entries, which mark where
     * ads go, so every read must check or cast the element type.
     */
    private val userList = ArrayList<Any>()
    private var communityMessageModel : CommunityMessageModel? = null
    /**
     * Index in userList where the next addInfeedAd check happens. Only setItems resets it, so it
     * keeps counting across later addItems calls.
     */
    private var infeedPosition = 0

    interface OnItemClickListener {
        fun onItemClick(user: CommunityLikeUserModel)
        fun onItemClickHeader(message: CommunityMessageModel)
    }

    /**
     * The ordinal of each constant is the Int view type that RecyclerView passes between
     * getItemViewType and onCreateViewHolder.
     */
    private enum class ItemViewType {
        Header,
        User,
        Infeed_AppLovin,
        Infeed_Fan,
        Unknown,
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        when {
            viewType == ItemViewType.Header.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_communitylike_header, parent, false)
                return HeaderViewHolder(view)
            }
            viewType == ItemViewType.User.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_userlist, parent, false)
                return ViewHolder(view)
            }
            viewType == ItemViewType.Infeed_AppLovin.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_userlist_infeed_amoad, parent, false)
                return InfeedViewHolder(view)
            }
            viewType == ItemViewType.Infeed_Fan.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_userlist_infeed_fan, parent, false)
                return InfeedViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.list_item_userlist_infeed_fan, parent, false)
                return InfeedViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val viewType = getItemViewType(position)
        when {
            viewType == ItemViewType.Header.ordinal -> {
                val message = communityMessageModel
                if (message != null) {
                    // If no message has been set, binding is skipped entirely.
                    val viewHolder = holder as HeaderViewHolder
                    viewHolder.bind(message, onItemClickListener)
                }
            }
            viewType == ItemViewType.User.ordinal -> {
                val viewHolder = holder as ViewHolder
                val item = userList[getPosition(position)] as CommunityLikeUserModel
                viewHolder.bind(item, onItemClickListener)
            }
            else -> {
                // Requires NativeAdManager to return a mediation object here; the !! throws if it
                // has none.
                val viewHolder = holder as InfeedViewHolder
                val nativeAd = NativeAdManager.getNativeAdCommunityMessageLike()!!
                viewHolder.bind(nativeAd, onItemClickListener)
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the header, which has no entry in userList.
        return userList.size + 1
    }

    /**
     * Counts only user models, so ad placeholders are excluded, unlike getItemCount and isEmpty.
     */
    fun getDataCount(): Int {
        var count = 0
        userList.forEach {
            if(it is CommunityLikeUserModel) {
                count++
            }
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        return if(position == 0) {
            ItemViewType.Header.ordinal
        } else {
            val item = userList[getPosition(position)]

            when {
                item is CommunityLikeUserModel -> {
                    ItemViewType.User.ordinal
                }
                else -> {
                    // Every non-user entry takes the network of the single current ad, so all ad
                    // rows share one view type at a given moment.
                    val currentAdNetWorkData = NativeAdManager.getNativeAdCommunityMessageLike()?.currentAdNetWorkData
                    when (currentAdNetWorkData?.adNetwork) {
                        AdNetworkData.APPLOVIN -> ItemViewType.Infeed_AppLovin.ordinal
                        AdNetworkData.FACEBOOK_AUDIENCE_NETWORK -> ItemViewType.Infeed_Fan.ordinal
                        else -> ItemViewType.Unknown.ordinal
                    }
                }
            }
        }
    }

    /**
     * The position is a raw userList index with no header offset, and the cast throws if it lands
     * on an ad placeholder.
     */
    fun getItem(position: Int) : CommunityLikeUserModel {
        return userList[position] as CommunityLikeUserModel
    }

    fun addItems(list: CommunityLikeUserListModel) {
        val startPos = userList.size
        userList.addAll(list)

        // addInfeedAd runs once per new item, so the list's length, not its contents, decides how
        // far infeedPosition advances.
        if(NativeAdManager.getNativeAdCommunityMessageLike()?.currentAdNetWorkData != null) {
            for(obj in list) {
                addInfeedAd()
            }
        }
        // The start is shifted by one for the header, and the count includes any ad placeholders
        // just inserted. For example, with 11 entries (10 users plus one ad) and infeedPosition at
        // 11, adding 10 users gives 21 entries. The loop then inserts an ad at index 14, making 22
        // entries, so the range notified is start 12, count 11.
        notifyItemRangeInserted(startPos + 1, userList.size - startPos)
    }

    /**
     * Users go in at the given userList index, but ad placeholders are still placed by
     * infeedPosition, independent of that index.
     */
    fun addItems(position: Int, list: CommunityLikeUserListModel) {
        userList.addAll(position, list)

        if(NativeAdManager.getNativeAdCommunityMessageLike()?.currentAdNetWorkData != null) {
            for(obj in list) {
                addInfeedAd()
            }
        }
        notifyDataSetChanged()
    }

    fun setItems(list : CommunityLikeUserListModel) {
        // Resetting before refilling makes ad slots count again from the start of the new list.
        infeedPosition = 0
        userList.clear()
        userList.addAll(list)
        notifyDataSetChanged()

        if(NativeAdManager.getNativeAdCommunityMessageLike()?.currentAdNetWorkData != null) {
            for(obj in list) {
                addInfeedAd()
            }
        }
    }

    fun isEmpty(): Boolean {
        return userList.isEmpty()
    }

    // Inserts a placeholder entry for an in-feed ad at every tenth slot, starting with the fifth
    private fun addInfeedAd() {
        // The condition holds when infeedPosition is 4, 14, 24 and so on. For example, after 10
        // calls starting from 0, one Int is inserted at index 4 (adapter position 5), and
        // infeedPosition ends at 11 because the slot taken by the ad adds an extra step.
        if ((infeedPosition + 1 + 5) % 10 == 0) {
            userList.add(infeedPosition, 1)
            // This extra step skips past the placeholder just inserted, so the next check refers
            // to the same user sequence it would have without the ad.
            infeedPosition++
        }
        infeedPosition++
    }

    fun setCommunityMessage(message : CommunityMessageModel){
        this.communityMessageModel = message
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Converts an adapter position to a userList index by removing the header row.
     */
    private fun getPosition(position: Int): Int {
        return position - 1
    }

    class HeaderViewHolder(val view : View) : RecyclerView.ViewHolder(view) {
        fun bind(message : CommunityMessageModel, onItemClickListener: OnItemClickListener?) {
            val iconImageView = view.findViewById<CircleImageView>(R.id.headerIconImageView)
            // An empty icon string shows the bundled empty icon instead of starting a load.
            if(message.icon.isEmpty()){
                iconImageView.setImageResource(R.drawable.common_icon_empty)
            }else{
                Picasso.with(view.context).load(message.icon).into(iconImageView)
            }
            val nameTextView = view.findViewById<TextView>(R.id.headerNameTextView)
            nameTextView.text = message.name
            val messageTextView = view.findViewById<TextView>(R.id.headerMessageTextView)
            messageTextView.text = message.message
            val timeTextView = view.findViewById<TextView>(R.id.headerTimeTextView)
            timeTextView.text = message.time.elpasedTimeText

            if(message.partner != null) {
                val partnerLayout = view.findViewById<LinearLayout>(R.id.headerPartnerLayout)
                partnerLayout.visibility = View.VISIBLE

                val partnerNameTextView = view.findViewById<TextView>(R.id.headerPartnerNameTextView)
                partnerNameTextView.text = message.partner?.name
            } else {
                val partnerLayout = view.findViewById<LinearLayout>(R.id.headerPartnerLayout)
                // INVISIBLE rather than GONE keeps the partner area's space, so the header height
                // is the same with or without a partner.
                partnerLayout.visibility = View.INVISIBLE
            }

            // Taps on the icon are consumed without any action
            iconImageView.setOnClickListener {
            }

            val likeCountTextView = view.findViewById<TextView>(R.id.headerLikeCountTextView)
            // The like count is formatted into a string resource, so that resource's format must
            // accept this value.
            likeCountTextView.text = view.context.getString(R.string.communitylikelist_title_like, message.likeCount)

            view.setOnClickListener {
                onItemClickListener?.onItemClickHeader(message)
            }

            view.visibility = View.VISIBLE
        }
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(user: CommunityLikeUserModel, onItemClickListener: OnItemClickListener?) {
            val iconImageView = view.findViewById<CircleImageView>(R.id.iconImageView)
            if(user.iconUrl.isEmpty()){
                // Cancelling first stops a still-pending load for this recycled view's previous
                // user from later replacing the empty icon.
                Picasso.with(view.context).cancelRequest(iconImageView)
                iconImageView.setImageResource(R.drawable.common_icon_empty)
            }else{
                Picasso.with(view.context).load(user.iconUrl).into(iconImageView)
            }
            val nameTextView = view.findViewById<TextView>(R.id.nameTextView)
            nameTextView.text = user.name
            val messageTextView = view.findViewById<TextView>(R.id.messageTextView)
            messageTextView.text = user.comment
            val timeTextView = view.findViewById<TextView>(R.id.timeTextView)
            timeTextView.text = user.likeTime.elpasedTimeText

            view.setOnClickListener { onItemClickListener?.onItemClick(user) }
        }
    }

    class InfeedViewHolder (val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder, because one holder type serves both the AppLovin
         * and the Facebook ad layouts.
         */
        private val cardView = view.findViewById<CardView>(R.id.cardView)
        private val iconImageView = view.findViewById<ImageView>(R.id.iconImageView)
        private val nameTextView = view.findViewById<TextView>(R.id.nameTextView)
        private val messageTextView = view.findViewById<TextView>(R.id.messageTextView)
        private val imageImageView = view.findViewById<ImageView>(R.id.imageImageView)
        private val timeTextView = view.findViewById<TextView>(R.id.timeTextView)
        /**
         * Nullable because findViewById returns null when the inflated layout lacks this id.
         */
        private val adChoicesLayout = view.findViewById<FrameLayout?>(R.id.adChoicesLayout)
        private val adButton = view.findViewById<TextView>(R.id.adButton)

        fun bind(nativeAdMediation: NativeAdMediation, onItemClickListener: OnItemClickListener?) {
            // position is the holder's adapter position. The mediation object calls back with the
            // callback that matches the network it shows.
            nativeAdMediation.showAd(view,position, object : AdShowListener() {
                override fun onShowFacebookAudienceNetwork(view: View, nativeAd: NativeAd) {
                    super.onShowFacebookAudienceNetwork(view, nativeAd)

                    NativeAd.downloadAndDisplayImage(nativeAd.adIcon, iconImageView)
                    nameTextView.text = nativeAd.adTitle
                    messageTextView.text = nativeAd.adBody
                    NativeAd.downloadAndDisplayImage(nativeAd.adCoverImage, imageImageView)
                    adButton.text = nativeAd.adCallToAction

                    // Clearing first stops rebinding a recycled row from stacking several
                    // AdChoices views.
                    adChoicesLayout?.removeAllViews()
                    val adChoicesView = AdChoicesView(view.context, nativeAd, true)
                    adChoicesLayout?.addView(adChoicesView)

                    // Only the call-to-action button is registered, so it alone is wired for the
                    // Facebook ad's interactions.
                    nativeAd.registerViewForInteraction(adButton)
                }

                override fun onShowAppLovin(view: View, appLovinNativeAd: AppLovinNativeAd) {
                    super.onShowAppLovin(view, appLovinNativeAd)

                    Picasso.with(view.context).load(appLovinNativeAd.iconUrl).into(iconImageView)
                    nameTextView.text = appLovinNativeAd.title
                    messageTextView.text = appLovinNativeAd.descriptionText
                    Picasso.with(view.context).load(appLovinNativeAd.imageUrl).into(imageImageView)
                    adButton.text = appLovinNativeAd.ctaText

                    // The impression is sent on every bind of this row, including rebinds after
                    // scrolling.
                    trackImpression(view.context, appLovinNativeAd)

                    // The whole row opens the ad's click target; the adapter's click listener is
                    // not used for ad rows.
                    view.setOnClickListener {
                        appLovinNativeAd.launchClickTarget(view.context)
                    }
                }
            })
        }

        private fun trackImpression(context: Context, nativeAd: AppLovinNativeAd) {
            // The postback is fired asynchronously and its result is ignored, so a failed
            // impression report has no effect on the row.
            AppLovinSdk.getInstance(context).postbackService.dispatchPostbackAsync(nativeAd.impressionTrackingUrl, object : AppLovinPostbackListener{
                override fun onPostbackFailure(url: String, errorCode: Int) {
                    // do nothing
                }

                override fun onPostbackSuccess(url: String) {
                    // do nothing
                }

            })
        }
    }
}
