/*
 * Feeds a RecyclerView one list that mixes message-box rows with placeholder slots for native ads.
 * setItems fills the list and, when the shared message-box ad has a current network, adds
 * placeholders. getItemViewType maps each entry to a row type, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder then either fills a message row or passes an ad slot to the
 * mediation library, whose per-network callback fills it. The mode is read at bind time and the
 * click listener at click time.
 */
package com.abc.kamacho.presentation.view.adapter

import android.content.Context
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.abc.kamacho.R
import com.abc.kamacho.application.NativeAdManager
import com.abc.kamacho.domain.model.message.MessageBoxListModel
import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.presentation.presenter.message.MessageBoxPresenterImpl
import com.abc.nativeadmediation.AdNetworkData
import com.abc.nativeadmediation.AdShowListener
import com.abc.nativeadmediation.NativeAdMediation
import com.applovin.nativeAds.AppLovinNativeAd
import com.applovin.sdk.AppLovinPostbackListener
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AdChoicesView
import com.facebook.ads.NativeAd
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView

class MessageBoxListAdapter(val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * RecyclerView receives these as ordinals, and onCreateViewHolder compares against the same
     * ordinals. Unknown is used for an ad slot when there is no network data or the network is
     * neither AppLovin nor Facebook Audience Network.
     */
    private enum class ItemViewType {
        MessageBox,
        Infeed_AppLovin,
        Infeed_Fan,
        Unknown
    }

    /**
     * Each callback gets the whole row view, even for icon clicks, plus the position captured when
     * the row was bound.
     */
    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int, messageBox: MessageBoxModel)
        fun onItemIconClick(v: View, position: Int, messageBox: MessageBoxModel)
        fun onItemLongClick(view: View, position: Int, messageBox: MessageBoxModel)
    }

    class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        val iconImageView: ImageView = view.findViewById<CircleImageView>(R.id.iconImageView)
        val nameTextView: TextView = view.findViewById(R.id.nameTextView)
        val ageTextView: TextView = view.findViewById(R.id.ageTextView)
        val messageTextView: TextView = view.findViewById(R.id.messageTextView)
        val timeTextView: TextView = view.findViewById(R.id.timeTextView)
        val newView: View = view.findViewById(R.id.newView)
        val deleteCheckBox: CheckBox = view.findViewById(R.id.deleteCheckBox)
    }

    /**
     * timeTextView and adChoicesLayout are nullable, so a layout without those ids yields null
     * instead of failing. adChoicesLayout is only touched through safe calls.
     */
    inner class ViewInfeedHolder(val view: View): RecyclerView.ViewHolder(view) {
        internal var cardView: CardView = view.findViewById(R.id.cardView)
        internal var iconImageView: ImageView = view.findViewById(R.id.iconImageView)
        internal var nameTextView: TextView = view.findViewById(R.id.nameTextView)
        internal var messageTextView: TextView = view.findViewById(R.id.messageTextView)
        internal var timeTextView: TextView? = view.findViewById(R.id.timeTextView)
        internal var adChoicesLayout: FrameLayout? = view.findViewById(R.id.adChoicesLayout)
        internal var adButton: TextView = view.findViewById(R.id.adButton)
    }

    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Holds MessageBoxModel entries plus the Int 1 placeholders that addInfeedAd inserts. Every
     * entry that is not a MessageBoxModel is treated as an ad slot.
     */
    private val messageBoxList = ArrayList<Any>()
    /**
     * Read on each bind: Edit shows the delete checkbox and Default hides it. Rows that are
     * already bound keep their old state until they are rebound.
     */
    var mode: MessageBoxPresenterImpl.Mode = MessageBoxPresenterImpl.Mode.Default

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        when(viewType) {
            ItemViewType.MessageBox.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_messagebox, parent, false)
                return ViewHolder(view)
            }

            ItemViewType.Infeed_AppLovin.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_messagebox_infeed_amoad, parent, false)
                return ViewInfeedHolder(view)
            }

            ItemViewType.Infeed_Fan.ordinal -> {
                val view = inflater.inflate(R.layout.list_item_messagebox_infeed_fan, parent, false)
                return ViewInfeedHolder(view)
            }

            else -> {
                // An Unknown slot still gets the Facebook layout and a ViewInfeedHolder, so
                // onBindViewHolder's cast to ViewInfeedHolder holds for every non-message type.
                val view = inflater.inflate(R.layout.list_item_messagebox_infeed_fan, parent, false)
                return ViewInfeedHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        when(getItemViewType(position)) {
            ItemViewType.MessageBox.ordinal -> {
                val messageBoxHolder = holder as ViewHolder
                val item = messageBoxList[position] as MessageBoxModel
                onBindMessageBoxViewHolder(messageBoxHolder, item, position)
            }

            else -> {
                val infeedHolder = holder as ViewInfeedHolder
                onBindInfeedViewHolder(infeedHolder, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return messageBoxList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = messageBoxList[position]

        if (item is MessageBoxModel) {
            return ItemViewType.MessageBox.ordinal
        } else {
            // The network is read from the shared ad manager on every call, so if it changes after
            // setItems, the same position can report a different type later.
            val nativeAd: NativeAdMediation? = NativeAdManager.getNativeAdMessageBox()
            val currentAdNetWorkData: AdNetworkData? = nativeAd?.getCurrentAdNetWorkData()
            if (currentAdNetWorkData != null) {
                val adNetwork = currentAdNetWorkData.adNetwork

                if (adNetwork == AdNetworkData.APPLOVIN) {
                    return ItemViewType.Infeed_AppLovin.ordinal
                } else if (adNetwork == AdNetworkData.FACEBOOK_AUDIENCE_NETWORK) {
                    return ItemViewType.Infeed_Fan.ordinal
                }
            }

            return ItemViewType.Unknown.ordinal
        }
    }

    private fun onBindMessageBoxViewHolder(holder: ViewHolder, item: MessageBoxModel, position: Int) {
        if (item.iconUrl.isEmpty()) {
            // Cancelling first stops an earlier load into this recycled view from overwriting the
            // empty icon.
            Picasso.with(context).cancelRequest(holder.iconImageView)
            holder.iconImageView.setImageResource(R.drawable.common_icon_empty)
        } else {
            Picasso.with(context)
                    .load(item.iconUrl)
                    .into(holder.iconImageView)
        }
        holder.nameTextView.text = item.name
        holder.messageTextView.text = item.message
        holder.ageTextView.text = item.age.value
        holder.timeTextView.text = item.time.timeOnlyDaysText

        if (item.isNewFlag) {
            holder.newView.visibility = View.VISIBLE
        } else {
            holder.newView.visibility = View.GONE
        }

        when(mode) {
            MessageBoxPresenterImpl.Mode.Default -> {
                holder.deleteCheckBox.visibility = View.GONE
            }

            // The checkbox only shows item.isDelete; getDeleteItems reads that flag, not the
            // checkbox.
            MessageBoxPresenterImpl.Mode.Edit -> {
                holder.deleteCheckBox.visibility = View.VISIBLE
                holder.deleteCheckBox.isChecked = item.isDelete
            }
        }

        // position is the bind-time index into messageBoxList, ad placeholders included. With an
        // ad at 4, the fifth message arrives as position 5.
        holder.view.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                onItemClickListener?.onItemClick(holder.view, position, item)
            }
        })

        holder.view.setOnLongClickListener(object: View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                onItemClickListener?.onItemLongClick(holder.view, position, item)
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return true
            }
        })

        holder.iconImageView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                onItemClickListener?.onItemIconClick(holder.view, position, item)
            }
        })
    }

    private fun onBindInfeedViewHolder(holder: ViewInfeedHolder, position: Int) {
        val nativeAd: NativeAdMediation? = NativeAdManager.getNativeAdMessageBox()
        // showAd chooses which callback runs. When getNativeAdMessageBox returns null, nothing is
        // bound and a recycled holder keeps its previous contents.
        nativeAd?.showAd(holder.view, position, object: AdShowListener() {
            override fun onShowFacebookAudienceNetwork(view: View, nativeAd: NativeAd) {
                super.onShowFacebookAudienceNetwork(view, nativeAd)

                NativeAd.downloadAndDisplayImage(nativeAd.adIcon, holder.iconImageView)
                holder.nameTextView.text = nativeAd.adTitle
                holder.messageTextView.text = nativeAd.adBody
                holder.adButton.text = nativeAd.adCallToAction

                // Clearing first stops a recycled holder from stacking one AdChoicesView per bind.
                holder.adChoicesLayout?.removeAllViews()
                val adChoicesView = AdChoicesView(context, nativeAd, true)
                holder.adChoicesLayout?.addView(adChoicesView)

                // 広告をクリッカブルとして登録
                nativeAd.registerViewForInteraction(holder.adButton)
            }

            override fun onShowAppLovin(view: View, appLovinNativeAd: AppLovinNativeAd) {
                super.onShowAppLovin(view, appLovinNativeAd)
                Picasso.with(context)
                        .load(appLovinNativeAd.iconUrl)
                        .into(holder.iconImageView)
                holder.nameTextView.text = appLovinNativeAd.title
                holder.messageTextView.text = appLovinNativeAd.descriptionText
                holder.adButton.text = appLovinNativeAd.ctaText

                // Inform AppLovin that the ad has been shown
                trackImpression(appLovinNativeAd)

                // Notify AppLovin of clicks
                view.setOnClickListener {
                    appLovinNativeAd.launchClickTarget(context)
                }
            }
        })
    }

    fun setItems(list: MessageBoxListModel) {
        // The list is rebuilt from scratch, so no earlier placeholders survive. This method does
        // not notify RecyclerView of the change.
        messageBoxList.clear()
        messageBoxList.addAll(list)

        val nativeAd: NativeAdMediation? = NativeAdManager.getNativeAdMessageBox()

        if (nativeAd?.getCurrentAdNetWorkData() != null) {
            addInfeedAd()
        }
    }

    fun getDeleteItems(): MessageBoxListModel {
        // The type filter drops ad placeholders. An empty or ad-only list gives an empty model.
        val items = MessageBoxListModel()
        items.addAll(
                messageBoxList.filterIsInstance<MessageBoxModel>().filter { it.isDelete }
        )

        return items
    }

    private fun addInfeedAd() {
        // Positions come from the list before any insertion: 4, 14, 24 and so on, each below the
        // original size. With 20 messages the candidates are 4 and 14. With 5 to 14 messages only
        // 4 qualifies, and with 4 or fewer none do.
        val indexAdKamacholist =
                messageBoxList.withIndex()
                        .filter { (index,_) -> (index >= 4 && (index + 6) % 10 == 0) }
                        .map { (index,_) -> index }

        // Inserting in ascending order shifts later entries. With 20 messages, 1 goes in at 4
        // (after 4 messages) and then at 14 of the grown list (after 13 messages).
        indexAdKamacholist.forEach { index -> messageBoxList.add(index, 1) }
    }

    private fun trackImpression(nativeAd: AppLovinNativeAd) {
        // Both postback outcomes are ignored, so a failed dispatch is neither retried nor
        // reported.
        AppLovinSdk.getInstance(context).postbackService.dispatchPostbackAsync(nativeAd.impressionTrackingUrl, object: AppLovinPostbackListener {
            override fun onPostbackFailure(url: String, errorCode: Int) {

            }

            override fun onPostbackSuccess(url: String) {

            }
        })
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        // Replaces any earlier listener. Bound rows read the field when clicked, so they use the
        // new listener at once.
        this.onItemClickListener = onItemClickListener
    }
}
