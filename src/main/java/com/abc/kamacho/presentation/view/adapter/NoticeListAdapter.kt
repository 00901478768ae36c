/*
 * Shows a RecyclerView list that mixes notices with native ad rows. The backing list holds notice
 * models and other opaque objects. For a notice, getItemViewType returns an enum ordinal directly;
 * for anything else it checks the ad network the shared NativeAdManager mediation has currently
 * chosen. onCreateViewHolder maps that ordinal back to a layout and holder. Notice rows show text
 * and send taps, by notice type, to the registered listener. Ad rows ask the mediation to show an
 * ad and fill their views from whichever network callback fires. Callers fill the list through
 * addItems or setItems, which also notify the adapter of the change.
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
import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.kamacho.domain.model.notice.NoticeListModel
import com.abc.kamacho.domain.model.notice.NoticeModel
import com.abc.kamacho.domain.value.NoticeTypeValue
import com.abc.nativeadmediation.AdShowListener
import com.abc.nativeadmediation.NativeAdMediation
import com.abc.nativeadmediation.AdNetworkData
import com.applovin.nativeAds.AppLovinNativeAd
import com.applovin.sdk.AppLovinPostbackListener
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AdChoicesView
import com.facebook.ads.NativeAd
import com.squareup.picasso.Picasso

class NoticeListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids are the ordinals of these constants, and getItemViewType and
     * onCreateViewHolder both use ordinal, so the two sides stay in step if the constants are
     * reordered.
     */
    private enum class ItemViewType {
        Notice,
        Infeed_AppLovin,
        Infeed_Fan,
        Unknown,
    }

    interface OnItemClickListener {
        fun onItemClickCommunityMessage(notice: NoticeModel)
        fun onItemClickCommunityLike(notice: NoticeModel)
    }

    /**
     * Nullable until setOnItemClickListener is called; rows bound before then ignore taps.
     */
    private var onItemClickListener: OnItemClickListener? = null
    private val inflater = LayoutInflater.from(context)
    /**
     * Element type is Any so notices and ad slots can share positions; any entry that is not a
     * NoticeModel is treated as an ad slot.
     */
    private val noticeList: ArrayList<Any> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == ItemViewType.Notice.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_notice, parent, false)
                ViewHolder(view)
            }

            viewType == ItemViewType.Infeed_AppLovin.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_messagebox_infeed_amoad, parent, false)
                InfeedViewHolder(view)
            }

            // Unknown also lands in the else branch below, so an ad slot whose network is
            // unresolved still gets the FAN layout and an InfeedViewHolder.
            viewType == ItemViewType.Infeed_Fan.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_messagebox_infeed_fan, parent, false)
                InfeedViewHolder(view)
            }

            else -> {
                //そうならないが、一応
                val view = inflater.inflate(R.layout.list_item_messagebox_infeed_fan, parent, false)
                InfeedViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        when {
            getItemViewType(position) == ItemViewType.Notice.ordinal -> {
                val viewHolder = holder as ViewHolder
                val notice = noticeList[position]
                viewHolder.bind(notice as NoticeModel, onItemClickListener)
            }

            else -> {
                //Infeed
                val viewHolder = holder as InfeedViewHolder
                // Every ad row binds the same shared mediation instance; the !! throws a
                // NullPointerException if the manager has no mediation at bind time.
                viewHolder.bind(NativeAdManager.getNativeAdCommunityMessage()!!, onItemClickListener)
            }
        }
    }

    override fun getItemCount(): Int {
        return this.noticeList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = noticeList[position]
        when (item) {
            is NoticeModel -> {
                return ItemViewType.Notice.ordinal
            }
            else -> {
                //不透明なので中身わからない

                //Infeed広告確認
                val mediation = NativeAdManager.getNativeAdCommunityMessage()
                // With no current network data, or a network other than these two, control falls
                // through to Unknown.
                mediation?.currentAdNetWorkData?.let {
                    when (it.adNetwork) {
                        AdNetworkData.FACEBOOK_AUDIENCE_NETWORK -> {
                            return ItemViewType.Infeed_Fan.ordinal
                        }
                        AdNetworkData.APPLOVIN -> {
                            return ItemViewType.Infeed_AppLovin.ordinal
                        }
                        else -> {}
                    }
                }

                return ItemViewType.Unknown.ordinal
            }
        }
    }

    fun getItem(position: Int): CommunityMessageModel {
        return noticeList[position] as CommunityMessageModel
    }

    fun addItems(list: NoticeListModel) {
        // The start index is read before addAll so the notified range matches the new rows, e.g.
        // size 10 plus 5 items notifies (10, 5).
        val positionStart = noticeList.size
        this.noticeList.addAll(list)
        notifyItemRangeInserted(positionStart, list.size)
    }

    fun addItems(position: Int, list: NoticeListModel) {
        // ArrayList.addAll with an index throws IndexOutOfBoundsException unless position is
        // between 0 and the current size.
        this.noticeList.addAll(position, list)
        notifyItemRangeInserted(position, list.size)
    }

    fun setItems(list: NoticeListModel) {
        this.noticeList.clear()
        this.noticeList.addAll(list)
        // The whole list is replaced, so a full refresh is used instead of range notifications.
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean {
        return this.noticeList.isEmpty()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    //region ViewHolder
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(notice: NoticeModel, onItemClickListener: OnItemClickListener?) {

            view.findViewById<TextView>(R.id.messageTextView).apply {
                text = notice.message
            }

            view.findViewById<TextView>(R.id.timeTextView).apply {
                text = notice.time.timeOnlyDaysText
            }

            // The listener is captured when the row is bound, so a listener set later only reaches
            // rows bound afterwards. Notice types other than the two handled here do nothing on
            // tap.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    when (notice.noticeType) {
                        NoticeTypeValue.CommunityMessage -> {
                            onItemClickListener?.onItemClickCommunityMessage(notice)
                        }

                        NoticeTypeValue.CommunityLike -> {
                            onItemClickListener?.onItemClickCommunityLike(notice)
                        }

                        else -> {
                        }
                    }
                }
            })
        }
    }

    class InfeedViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val cardView: CardView = view.findViewById(R.id.cardView)
        private val iconImageView: ImageView = view.findViewById(R.id.iconImageView)
        private val nameTextView: TextView = view.findViewById(R.id.nameTextView)
        private val messageTextView: TextView = view.findViewById(R.id.messageTextView)
        /**
         * These two are nullable so a layout lacking these ids still binds; findViewById returns
         * null for a missing id.
         */
        private val timeTextView: TextView? = view.findViewById(R.id.timeTextView)
        private val adChoicesLayout: FrameLayout? = view.findViewById(R.id.adChoicesLayout)
        private val adButton: TextView = view.findViewById(R.id.adButton)

        fun bind(nativeAdMediation: NativeAdMediation, onItemClickListener: OnItemClickListener?) {

            // The mediation decides which network shows the ad and calls back only the matching
            // method below; position is this holder's current adapter position.
            nativeAdMediation.showAd(view, position, object : AdShowListener() {

                // Inside these callbacks, view is the parameter passed by the mediation, and it
                // shadows the holder's view.
                override fun onShowFacebookAudienceNetwork(view: View, nativeAd: NativeAd) {
                    super.onShowFacebookAudienceNetwork(view, nativeAd)

                    com.facebook.ads.NativeAd.downloadAndDisplayImage(nativeAd.adIcon, iconImageView)
                    nameTextView.text = nativeAd.adTitle
                    messageTextView.text = nativeAd.adBody
                    adButton.text = nativeAd.adCallToAction

                    //AdChoices
                    adChoicesLayout?.removeAllViews()
                    // The layout was emptied just above, so a recycled holder shows a single
                    // AdChoicesView instead of stacking one per bind. In the call after this, only
                    // the CTA button is registered with the FAN ad for clicks.
                    val adChoices = AdChoicesView(view.context, nativeAd, true)
                    adChoicesLayout?.addView(adChoices)

                    // Register the CTA button to listen for clicks.
                    nativeAd.registerViewForInteraction(adButton)
                }

                override fun onShowAppLovin(view: View, appLovinNativeAd: AppLovinNativeAd) {
                    super.onShowAppLovin(view, appLovinNativeAd)

                    // Picasso loads the icon asynchronously, so the icon may appear after the text
                    // fields are set.
                    Picasso.with(view.context)
                            .load(appLovinNativeAd.iconUrl)
                            .into(iconImageView)

                    nameTextView.text = appLovinNativeAd.title
                    messageTextView.text = appLovinNativeAd.descriptionText
                    adButton.text = appLovinNativeAd.ctaText

                    // An impression postback is sent on every bind of this callback, including
                    // when a recycled holder is bound again.
                    trackImpression(view.context, appLovinNativeAd)

                    // Unlike the FAN path, the whole ad view is clickable here and opens the ad's
                    // click target.
                    view.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            appLovinNativeAd.launchClickTarget(view.context)
                        }
                    })
                }
            })
        }

        private fun trackImpression(context: Context, nativeAd: AppLovinNativeAd) {
            // The postback is dispatched asynchronously; both result callbacks are empty, so the
            // outcome is not acted on.
            AppLovinSdk.getInstance(context).postbackService.dispatchPostbackAsync(nativeAd.impressionTrackingUrl
                    , object : AppLovinPostbackListener {
                override fun onPostbackSuccess(url: String) {
                }

                override fun onPostbackFailure(url: String, errorCode: Int) {
                }
            })
        }
    }

    //endregion
}
