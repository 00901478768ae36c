/*
 * Feeds a RecyclerView a mixed list of user rows and native ad slots. userList holds ListUserModel
 * entries plus placeholder values. setItems and addItems append users, and while an ad network is
 * current they splice in placeholders through addInfeedAd. getItemViewType picks the user type or
 * an ad type from NativeAdManager's current network, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder either fills user rows or passes ad holders to the mediation
 * showAd, whose callbacks fill them from a Facebook or AppLovin ad. Taps on user rows reach the
 * listener given to setOnItemClickListener.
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
import android.widget.TextView

import com.abc.kamacho.R
import com.abc.kamacho.application.NativeAdManager
import com.abc.kamacho.domain.model.profile.ListUserListModel
import com.abc.kamacho.domain.model.profile.ListUserModel
import com.abc.nativeadmediation.AdShowListener
import com.abc.nativeadmediation.AdNetworkData
import com.applovin.nativeAds.AppLovinNativeAd
import com.applovin.sdk.AppLovinPostbackListener
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AdChoicesView
import com.facebook.ads.NativeAd
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

class UserListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the ordinals are used, as the view type ints shared by getItemViewType,
     * onCreateViewHolder and onBindViewHolder; Unknown is returned for an ad slot whose current
     * network is missing or not recognised.
     */
    private enum class ItemViewType {
        User,
        Infeed_AppLovin,
        Infeed_Fan,
        Unknown
    }

    interface OnItemClickListener{
        fun onItemClick(view: View, position: Int, user: ListUserModel)
    }

    /**
     * Adapter positions index straight into this list, so ad placeholders take up positions just
     * like users do.
     */
    private var userList = ArrayList<Any>()

    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    private var onItemClickListener: OnItemClickListener? = null

    //一覧ViewHolder
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val iconImageView: ImageView = view.findViewById<CircleImageView>(R.id.iconImageView)
        val nameTextView: TextView = view.findViewById(R.id.nameTextView)
        val commentTextView: TextView = view.findViewById(R.id.messageTextView)
        val timeTextView: TextView = view.findViewById(R.id.timeTextView)
    }

    //インフィード用ViewHolder
    inner class ViewInfeedHolder(val view: View) : RecyclerView.ViewHolder(view) {
        internal var cardView: CardView = view.findViewById(R.id.cardView)
        internal var iconImageView: ImageView = view.findViewById(R.id.iconImageView)
        internal var nameTextView: TextView = view.findViewById(R.id.nameTextView)
        internal var messageTextView: TextView = view.findViewById(R.id.messageTextView)
        internal var imageImageView: ImageView = view.findViewById(R.id.imageImageView)
        /**
         * These two are nullable, so a layout without these ids is accepted; the binding code
         * reaches adChoicesLayout only through safe calls.
         */
        internal var timeTextView: TextView? = view.findViewById(R.id.timeTextView)
        internal var adChoicesLayout: FrameLayout? = view.findViewById(R.id.adChoicesLayout)
        internal var adButton: TextView = view.findViewById(R.id.adButton)

    }

    /**
     * Every non-user type, including Unknown, ends with a ViewInfeedHolder, and Unknown gets the
     * Facebook layout through the fallback below.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {

        when {
            viewType == ItemViewType.User.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_userlist, parent, false)
                return ViewHolder(view)
            }
            viewType == ItemViewType.Infeed_AppLovin.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_userlist_infeed_amoad, parent, false)
                return ViewInfeedHolder(view)
            }
            viewType == ItemViewType.Infeed_Fan.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_userlist_infeed_fan, parent, false)
                return ViewInfeedHolder(view)
            }
        }

        //デフォルトの広告
        val view = inflater.inflate(R.layout.list_item_userlist_infeed_fan, parent, false)
        return ViewInfeedHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

        // The casts hold because onCreateViewHolder returns ViewHolder only for User and
        // ViewInfeedHolder for every other type.
        when (getItemViewType(position)) {
            ItemViewType.User.ordinal -> {
                val holder = holder as ViewHolder
                val item = userList[position] as ListUserModel
                onBindUserViewHolder(holder, item, position)
            }
            ItemViewType.Infeed_AppLovin.ordinal -> {
                //AdViewHolder
                onBindInfeedViewHolder(holder as ViewInfeedHolder, position)
            }
            ItemViewType.Infeed_Fan.ordinal -> {
                //AdViewHolder
                onBindInfeedViewHolder(holder as ViewInfeedHolder, position)
            }
            else ->
                //AdViewHolder
                onBindInfeedViewHolder(holder as ViewInfeedHolder, position)

        }
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    //UserModelだけカウントする
    fun getDataCount(): Int {
        var cnt = 0
        for (item in userList) {
            if (item is ListUserModel) {
                cnt++
            }
        }
        return cnt
    }


    //Viewの種類判定
    override fun getItemViewType(position: Int): Int {
        // Any entry that is not a ListUserModel is treated as an ad slot.
        if (userList[position] is ListUserModel) {
            return ItemViewType.User.ordinal
        }

        //広告枠は現在の広告ネットワークで種類を判定する
        val currentNetWorkData =
            NativeAdManager.getNativeAdUserList()?.currentAdNetWorkData ?: return ItemViewType.Unknown.ordinal


        // The network is read at call time, so every ad slot reports the same type, that of the
        // current network.
        when {
            // AppLovin
            currentNetWorkData.adNetwork == AdNetworkData.APPLOVIN ->
                return ItemViewType.Infeed_AppLovin.ordinal

            // Facebook Audience Network
            currentNetWorkData.adNetwork == AdNetworkData.FACEBOOK_AUDIENCE_NETWORK ->
                return ItemViewType.Infeed_Fan.ordinal

        }

        return ItemViewType.Unknown.ordinal
    }

    private fun onBindUserViewHolder(holder: ViewHolder, item: ListUserModel, position: Int) {
        // アイコンの画像
        if (item.iconUrl.isEmpty()) {
            // Cancelling keeps an earlier load into a recycled view from later replacing the empty
            // icon.
            Picasso.with(context).cancelRequest(holder.iconImageView)
            holder.iconImageView.setImageResource(R.drawable.common_icon_empty)
        } else {
            Picasso.with(context).load(item.iconUrl).into(holder.iconImageView)
        }

        //ユーザ名
        val name = item.name
        holder.nameTextView.text = name
        // コメント
        holder.commentTextView.text = item.comment

        holder.timeTextView.text = item.loginTime.elpasedTimeText

        //onItemClick
        holder.view.setOnClickListener {
            // The position is captured when the row is bound and is passed as it was then.
            onItemClickListener?.onItemClick(holder.view, position, item)
        }

    }

    private fun onBindInfeedViewHolder(holder: ViewInfeedHolder, position: Int) {
        // With no mediation object the holder gets no ad content and keeps whatever it showed
        // before.
        NativeAdManager.getNativeAdUserList()?.let { mediation ->

            mediation.showAd(holder.view, position, object :  AdShowListener() {
                override fun onShowFacebookAudienceNetwork(view: View, nativeAd: NativeAd) {
                    super.onShowFacebookAudienceNetwork(view, nativeAd)

                    NativeAd.downloadAndDisplayImage(nativeAd.adIcon, holder.iconImageView)
                    holder.nameTextView.text = nativeAd.adTitle
                    holder.messageTextView.text = nativeAd.adBody
                    NativeAd.downloadAndDisplayImage(nativeAd.adCoverImage, holder.imageImageView)
                    holder.adButton.text = nativeAd.adCallToAction

                    // Clearing first keeps a recycled holder from piling up one AdChoicesView per
                    // bind.
                    holder.adChoicesLayout?.removeAllViews()
                    val adChoicesView = AdChoicesView(context, nativeAd, true)
                    holder.adChoicesLayout?.addView(adChoicesView)

                    // Only the button is registered, so taps elsewhere on the card are not tied to
                    // this ad.
                    nativeAd.registerViewForInteraction(holder.adButton)

                }

                // trackImpression runs each time this callback runs, and the click handler is set
                // on the view passed in, not on adButton.
                override fun onShowAppLovin(view: View, appLovinNativeAd: AppLovinNativeAd) {
                    super.onShowAppLovin(view, appLovinNativeAd)

                    Picasso.with(context).load(appLovinNativeAd.iconUrl).into(holder.iconImageView)
                    holder.nameTextView.text = appLovinNativeAd.title
                    holder.messageTextView.text = appLovinNativeAd.descriptionText
                    Picasso.with(context).load(appLovinNativeAd.imageUrl).into(holder.imageImageView)
                    holder.adButton.text = appLovinNativeAd.ctaText

                    //imp
                    trackImpression(appLovinNativeAd)

                    //タッチ
                    view.setOnClickListener(
                        View.OnClickListener {
                            appLovinNativeAd.launchClickTarget(context)
                        }
                    )

                }
            })

        }
    }


    /**
     * Resets the insertion counter so slots are counted from the top again. After all users are
     * appended, addInfeedAd runs once per user: 10 users give one placeholder at 4 and 11 entries.
     */
    fun setItems(list: ListUserListModel) {
        infeedPosition = 0
        userList.clear()
        userList.addAll(list)

        if (NativeAdManager.getNativeAdUserList()?.currentAdNetWorkData != null) {
            list.forEach { _ -> addInfeedAd() }
        }
    }
    /**
     * infeedPosition is not reset here, so counting resumes where the last call stopped and
     * spacing stays even across appended pages.
     */
    fun addItems(list: ListUserListModel) {
        userList.addAll(list)

        if (NativeAdManager.getNativeAdUserList()?.currentAdNetWorkData != null) {
            list.forEach { _ -> addInfeedAd() }
        }
    }

    /**
     * Index of the next entry to step over; it counts users and placeholders alike. Each call adds
     * one, and each insert also grows the list by one, so it never passes the list size.
     */
    private var infeedPosition: Int = 0

    /**
     * Trace from zero: calls at 0 to 3 only advance. At 4, (4+6)%10 is 0, so a placeholder goes in
     * at 4 and the counter jumps to 6, past the slot and the user pushed to 5. The next slot lands
     * at 14, then 24.
     */
    private fun addInfeedAd() {

        //(位置+6)が10で割り切れる位置に広告枠を入れる
        if ((infeedPosition+6) % 10 == 0) {
            //広告枠のダミー項目
            userList.add(infeedPosition, 1)
            infeedPosition += 1
        }
        infeedPosition += 1
    }

    //インプレッションを送信する
    internal fun trackImpression(nativeAd: AppLovinNativeAd) {
        // Both postback callbacks are empty, so the outcome of the impression request is dropped.
        val sdk = AppLovinSdk.getInstance(context)
        sdk.postbackService.dispatchPostbackAsync(nativeAd.impressionTrackingUrl, object: AppLovinPostbackListener {
            override fun onPostbackSuccess(url: String) {
            }

            override fun onPostbackFailure(url: String, errorCode: Int) {
            }
        })
    }

    /**
     * The row lambdas read this field at click time, so a new listener also applies to rows bound
     * earlier.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}
