/*
 * Feeds a RecyclerView with community messages and mixes native-ad rows in among them. Messages
 * and plain Int markers share one list. addInfeedAd decides where the markers go, driven by the
 * add and set methods through the shared infeedPosition cursor. For each row, getItemViewType
 * picks a layout from the row's class and, for marker rows, from the ad network currently reported
 * by the single mediation object in NativeAdManager; onCreateViewHolder then inflates that layout.
 * Message rows bind through ViewHolder and forward taps to the OnItemClickListener, while every
 * marker row hands its view to that same mediation object, whose callback fills in the chosen
 * network's ad fields.
 */
package com.abc.kamacho.presentation.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.abc.kamacho.R
import com.abc.kamacho.application.NativeAdManager
import com.abc.kamacho.domain.model.community.CommunityMessageListModel
import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.nativeadmediation.AdShowListener
import com.abc.nativeadmediation.NativeAdMediation
import com.abc.nativeadmediation.AdNetworkData
import com.applovin.nativeAds.AppLovinNativeAd
import com.applovin.sdk.AppLovinPostbackListener
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AdChoicesView
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAppInstallAd
import com.google.android.gms.ads.formats.NativeAppInstallAdView
import com.google.android.gms.ads.formats.NativeContentAd
import com.google.android.gms.ads.formats.NativeContentAdView
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.list_item_communitymessage.view.*

class CommunityMessageListAdapter(val context: Context)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Receives taps from message rows only; each method gets the CommunityMessageModel of the
    // tapped row, and InfeedViewHolder never calls it.
    interface OnItemClickListener {
        fun onItemDirectClick(message: CommunityMessageModel)
        fun onItemIconClick(message: CommunityMessageModel)
        fun onItemReplyClick(message: CommunityMessageModel)
        fun onItemLikeClick(message: CommunityMessageModel)
        fun onItemLikeCountClick(message: CommunityMessageModel)
        fun onItemClick(message: CommunityMessageModel)
    }

    // Row kinds whose ordinals are the view type ints passed from getItemViewType to
    // onCreateViewHolder, so both sides stay in step even if the constants are reordered.
    private enum class ItemViewType {
        Message, Infeed_AppLovin, Infeed_Fan, Infeed_AdMob, Unknown
    }

    // Together with infeedStartIndex this sets the test in addInfeedAd, (infeedPosition + 6) % 10
    // == 0, which holds for cursor values 4, 14, 24 and so on; a start of 2 would instead give 8,
    // 18, 28.
    private val infeedLineCount: Int = 10
    private val infeedStartIndex: Int = 6

    // Index in messageList that the next addInfeedAd call examines; it moves by one per message
    // plus one per marker, so after each batch it equals the rows walked so far, and only setItems
    // resets it.
    private var infeedPosition: Int = 0
    private val inflater = LayoutInflater.from(context)

    // Holds CommunityMessageModel rows and Int 1 markers; any element that is not a
    // CommunityMessageModel is treated as an ad row.
    private val messageList = ArrayList<Any>()

    // While null, taps do nothing; holders capture the value at bind time, so a listener set later
    // reaches only rows bound afterwards.
    private var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ItemViewType.Message.ordinal) {
            val view = inflater.inflate(R.layout.list_item_communitymessage, parent, false)
            return CommunityMessageListAdapter.ViewHolder(view)
        }
        else if (viewType == ItemViewType.Infeed_AppLovin.ordinal) {
            val view = inflater.inflate(R.layout.list_item_userlist_infeed_amoad, parent, false)
            return CommunityMessageListAdapter.InfeedViewHolder(view)
        }
        else if (viewType == ItemViewType.Infeed_AdMob.ordinal) {
            val view = inflater.inflate(R.layout.list_item_greeting_infeed_admob, parent, false)
            return CommunityMessageListAdapter.InfeedViewHolder(view)
        }
        else if (viewType == ItemViewType.Infeed_Fan.ordinal) {
            val view = inflater.inflate(R.layout.list_item_userlist_infeed_fan, parent, false)
            return CommunityMessageListAdapter.InfeedViewHolder(view)
        }

        // Unknown, and any other value, falls back to the Infeed_Fan layout, so every ad row still
        // gets an InfeedViewHolder.
        val view = inflater.inflate(R.layout.list_item_userlist_infeed_fan, parent, false)
        return CommunityMessageListAdapter.InfeedViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The message/ad split depends only on the element's class, so the cast matches the holder
        // type onCreateViewHolder built for this row.
        if (getItemViewType(position) == ItemViewType.Message.ordinal) {
            (holder as ViewHolder).bind(messageList[position] as CommunityMessageModel, onItemClickListener)
        }
        else {
            // Every ad row binds the same mediation object; the !! throws if NativeAdManager
            // returns null at bind time, for example when a marker was placed while ad data
            // existed and the data is later gone.
            val nativeAdCommunityMessage = NativeAdManager.getNativeAdCommunityMessage()
            (holder as InfeedViewHolder).bind(nativeAdCommunityMessage!!, onItemClickListener)
        }
    }

    override fun getItemCount(): Int {
        // Counts markers as well as messages.
        return messageList.size
    }

    override fun getItemViewType(position: Int): Int {
        if (messageList[position] is CommunityMessageModel) {
            return ItemViewType.Message.ordinal
        }

        // A marker's type comes from global ad state at call time, not from the marker itself; no
        // mediation, no current network data, another network, or an empty or null AdMob list all
        // end in Unknown.
        val nativeAdCommunityMessage = NativeAdManager.getNativeAdCommunityMessage()
        if (nativeAdCommunityMessage != null) {
            val currentAdNetWorkData = nativeAdCommunityMessage.currentAdNetWorkData
            if (currentAdNetWorkData != null) {
                val adNetwork = currentAdNetWorkData.adNetwork
                if (adNetwork == AdNetworkData.APPLOVIN) {
                    return ItemViewType.Infeed_AppLovin.ordinal
                }
                else if (adNetwork == AdNetworkData.FACEBOOK_AUDIENCE_NETWORK) {
                    return ItemViewType.Infeed_Fan.ordinal
                }
                else if (adNetwork == AdNetworkData.ADMOB) {
                    if (currentAdNetWorkData.mArrAdMobNativeAd != null) {
                        if (!currentAdNetWorkData.mArrAdMobNativeAd.isEmpty()) {
                            return ItemViewType.Infeed_AdMob.ordinal
                        }
                    }
                }
            }
        }

        return ItemViewType.Unknown.ordinal
    }

    // Throws ClassCastException for an ad row, so callers must pass positions of message rows.
    fun getItem(position: Int): CommunityMessageModel {
        return messageList[position] as CommunityMessageModel
    }


    // Appends, then walks one addInfeedAd step per new message. The range, markers included, is
    // notified after the markers are placed.
    fun addItems(list: CommunityMessageListModel) {
        val startIndex = messageList.size

        messageList.addAll(list)

        val nativeAdCommunityMessage = NativeAdManager.getNativeAdCommunityMessage()
        if (nativeAdCommunityMessage?.currentAdNetWorkData != null) {
            for (communityMessageModel in list) {
                addInfeedAd()
            }
        }
        else {
            // Without ad data the cursor still advances one per message, so it keeps equalling the
            // row count and later markers keep the 4, 14, 24 spacing.
            infeedPosition += list.size
        }

        // Example: after setItems with 12 messages there are 13 rows and the cursor is 13; adding
        // 5 gives 18 rows, the walk checks 13, 14 (marker inserted), 16, 17 and 18, and the range
        // notified is (13, 6).
        notifyItemRangeInserted(startIndex, messageList.size - startIndex)
    }

    fun addItems(position: Int, list: CommunityMessageListModel) {
        // The walk below continues from the shared cursor rather than from position, so markers
        // are placed relative to where the previous walk ended.
        messageList.addAll(position, list)

        val nativeAdCommunityMessage = NativeAdManager.getNativeAdCommunityMessage()
        if (nativeAdCommunityMessage?.currentAdNetWorkData != null) {
            for (communityMessageModel in list) {
                addInfeedAd()
            }
        }
        else {
            infeedPosition += list.size
        }

        // Rows shift at an arbitrary position, so the whole data set is reported as changed.
        notifyDataSetChanged()
    }

    fun setItems(list: CommunityMessageListModel) {
        // Restarts the walk at index 0 for the new list.
        infeedPosition = 0

        messageList.clear()
        messageList.addAll(list)

        notifyDataSetChanged()

        val nativeAdCommunityMessage = NativeAdManager.getNativeAdCommunityMessage()
        if (nativeAdCommunityMessage?.currentAdNetWorkData != null) {
            // Example with 12 messages: checks at 0 to 3 pass, a marker goes in at 4 and messages
            // 4 to 11 move to 5 to 12, then checks 6 to 12 pass, leaving 13 rows and a cursor of
            // 13.
            for (communityMessageModel in list) {
                addInfeedAd()
            }
        }
        else {
            infeedPosition += list.size
        }
    }

    fun isEmpty(): Boolean {
        return messageList.isEmpty()
    }

    // Inserts an ad placeholder at index 4 and then every 10 rows
    private fun addInfeedAd() {
        if (0 == (infeedPosition + infeedStartIndex) % infeedLineCount) {
            // The marker takes the cursor's index and pushes the current message one place down;
            // the two increments step over both, so each call still uses up exactly one message.
            messageList.add(infeedPosition, 1)
            infeedPosition++
        }

        infeedPosition++
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }


    // Every view state and listener is set again on each bind, because RecyclerView reuses a
    // holder for other messages.
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(message: CommunityMessageModel, onItemClickListener: OnItemClickListener?) {
            if (message.icon.isEmpty()) {
                // Cancelling drops any pending load from an earlier message, so it cannot
                // overwrite the placeholder in a recycled view.
                Picasso.with(view.context).cancelRequest(view.iconImageView)
                view.iconImageView.setImageResource(R.drawable.common_icon_empty)
            }
            else {
                Picasso.with(view.context)
                        .load(message.icon)
                        .into(view.iconImageView)
            }

            view.nameTextView.text = message.name
            view.messageTextView.text = message.message
            view.timeTextView.text = message.time.elpasedTimeText

            if (message.partner != null) {
                view.partnerLayout.visibility = View.VISIBLE
                view.partnerNameTextView.text = message.partner!!.name
            }
            else {
                // INVISIBLE keeps the space the partner area takes up, unlike GONE.
                view.partnerLayout.visibility = View.INVISIBLE
            }

            view.iconImageView.setOnClickListener {
                onItemClickListener?.onItemIconClick(message)
            }

            view.replyButton.setOnClickListener {
                onItemClickListener?.onItemReplyClick(message)
            }

            // The listener is only replaced when the button is shown; a hidden INVISIBLE button
            // receives no taps, so a listener left from an earlier message does not fire.
            if (message.isDirectMessage) {
                view.directButton.visibility = View.VISIBLE
                view.directButton.setOnClickListener {
                    onItemClickListener?.onItemDirectClick(message)
                }
            }
            else {
                view.directButton.visibility = View.INVISIBLE
            }

            if (message.isLiked) {
                view.likeButton.setImageResource(R.drawable.ic_button_like_done)
            }
            else {
                view.likeButton.setImageResource(R.drawable.ic_button_like)
            }

            // A count of zero or below is hidden with GONE, which also removes it from the layout.
            if (message.likeCount > 0) {

                view.likeCountTextView.visibility = View.VISIBLE
                view.likeCountTextView.text = message.likeCount.toString()
            }
            else {
                view.likeCountTextView.visibility = View.GONE
            }

            view.likeButton.setOnClickListener {
                onItemClickListener?.onItemLikeClick(message)
            }

            view.likeCountTextView.setOnClickListener {
                onItemClickListener?.onItemLikeCountClick(message)
            }

            view.setOnClickListener { onItemClickListener?.onItemClick(message) }
        }
    }

    // One holder type serves all ad networks; the mediation object decides which callback runs and
    // passes back the view to fill, while onItemClickListener is never used.
    class InfeedViewHolder(val view: View)
        : RecyclerView.ViewHolder(view) {
        fun bind(nativeAdMediation: NativeAdMediation, onItemClickListener: OnItemClickListener?) {
            // The holder's adapter position goes to the mediation along with the inflated view.
            nativeAdMediation.showAd(view, position, object: AdShowListener() {
                override fun onShowFacebookAudienceNetwork(view: View, nativeAd: NativeAd) {
                    super.onShowFacebookAudienceNetwork(view, nativeAd)

                    val iconImageView: ImageView = view.findViewById(R.id.iconImageView)
                    val nameTextView: TextView = view.findViewById(R.id.nameTextView)
                    val messageTextView: TextView = view.findViewById(R.id.messageTextView)
                    val imageImageView: ImageView = view.findViewById(R.id.imageImageView)
                    // Nullable because the lookup may find no adChoicesLayout in the inflated
                    // layout; the ?. calls then skip it.
                    val adChoicesLayout: FrameLayout? = view.findViewById(R.id.adChoicesLayout)
                    val adButton: TextView = view.findViewById(R.id.adButton)

                    NativeAd.downloadAndDisplayImage(nativeAd.adIcon, iconImageView)
                    nameTextView.text = nativeAd.adTitle
                    messageTextView.text = nativeAd.adBody
                    NativeAd.downloadAndDisplayImage(nativeAd.adCoverImage, imageImageView)
                    adButton.text = nativeAd.adCallToAction

                    // Cleared first, so rebinding a recycled row does not stack several
                    // AdChoicesView instances.
                    adChoicesLayout?.removeAllViews()

                    val adChoicesView = AdChoicesView(view.context, nativeAd, true)
                    adChoicesLayout?.addView(adChoicesView)


                    // Only the call-to-action button is registered for interaction, not the whole
                    // row.
                    nativeAd.registerViewForInteraction(adButton);
                }

                override fun onShowAppLovin(view: View, appLovinNativeAd: AppLovinNativeAd) {
                    super.onShowAppLovin(view, appLovinNativeAd)


                    val iconImageView: ImageView = view.findViewById(R.id.iconImageView)
                    val nameTextView: TextView = view.findViewById(R.id.nameTextView)
                    val messageTextView: TextView = view.findViewById(R.id.messageTextView)
                    val imageImageView: ImageView = view.findViewById(R.id.imageImageView)
                    val adButton: TextView = view.findViewById(R.id.adButton)

                    Picasso.with(view.context).load(appLovinNativeAd.iconUrl).into(iconImageView)
                    nameTextView.text = appLovinNativeAd.title
                    messageTextView.text = appLovinNativeAd.descriptionText
                    Picasso.with(view.context).load(appLovinNativeAd.imageUrl).into(imageImageView)
                    adButton.text = appLovinNativeAd.ctaText

                    // Sent on every bind, so scrolling an AppLovin row back into view posts its
                    // impression again.
                    trackImpression(view.context, appLovinNativeAd)

                    // A tap anywhere on the row opens the ad's click target.
                    view.setOnClickListener {
                        appLovinNativeAd.launchClickTarget(view.context)
                    }


                }

                override fun onShowAdMob(view: View, nativeAppInstallAd: NativeAppInstallAd) {
                    super.onShowAdMob(view, nativeAppInstallAd)

                    // The AdMob layout holds both an app-install view and a content view; only the
                    // one matching the ad type stays visible.
                    val appinstallAdView: NativeAppInstallAdView = view.findViewById(R.id.appinstallAdView)
                    appinstallAdView.visibility = View.VISIBLE
                    val contentadAdView: NativeContentAdView = view.findViewById(R.id.contentadAdView)
                    contentadAdView.visibility = View.GONE

                    // Asset views are registered here, and populateAppInstallAdView reads them
                    // back through the getters.
                    val adView: NativeAppInstallAdView = view.findViewById(R.id.appinstallAdView)
                    val mediaView = adView.findViewById<View>(R.id.appinstallMediaView) as MediaView
                    adView.setMediaView(mediaView)

                    adView.setHeadlineView(adView.findViewById(R.id.appinstallHeadlineTextView))
                    adView.setBodyView(adView.findViewById(R.id.appinstallBodyTextView))
                    adView.setCallToActionView(adView.findViewById(R.id.appinstallCallToActionButton))
                    adView.setIconView(adView.findViewById(R.id.appinstallAppIconImageView))
                    adView.setStoreView(adView.findViewById(R.id.appinstallStoreTextView))

                    populateAppInstallAdView(nativeAppInstallAd, adView);
                }

                override fun onShowAdMob(view: View, nativeContentAd: NativeContentAd) {
                    super.onShowAdMob(view, nativeContentAd)

                    val appinstallAdView: NativeAppInstallAdView = view.findViewById(R.id.appinstallAdView)
                    appinstallAdView.visibility = View.GONE
                    val contentadAdView: NativeContentAdView = view.findViewById(R.id.contentadAdView)
                    contentadAdView.visibility = View.VISIBLE

                    val adView: NativeContentAdView = view.findViewById(R.id.contentadAdView)
                    adView.setHeadlineView(adView.findViewById(R.id.contentadHeadlineTextView))
                    adView.setImageView(adView.findViewById(R.id.contentadImageView))
                    adView.setBodyView(adView.findViewById(R.id.contentadBodyTextView))
                    adView.setCallToActionView(adView.findViewById(R.id.contentadCallToActionTextView))
                    adView.setLogoView(adView.findViewById(R.id.contentadLogoImageView))
                    adView.setAdvertiserView(adView.findViewById(R.id.contentadAdvertiserTextView))

                    populateContentAdView(nativeContentAd, adView);
                }
            })
        }

        /**
         * Posts the ad's impression URL asynchronously through the AppLovin postback service; both
         * callbacks are empty, so success or failure changes nothing here.
         */
        private fun trackImpression(context: Context, nativeAd: AppLovinNativeAd) {
            val postbackUrl = nativeAd.impressionTrackingUrl

            val sdk = AppLovinSdk.getInstance(context)

            sdk.postbackService.dispatchPostbackAsync(postbackUrl, object: AppLovinPostbackListener {
                override fun onPostbackSuccess(url: String) {
                }

                override fun onPostbackFailure(url: String, errorCode: Int) {
                }
            })
        }

        /**
         * Casts the registered asset views back, so the call-to-action must be a Button and the
         * icon an ImageView, or a ClassCastException is thrown.
         */
        private fun populateAppInstallAdView(nativeAppInstallAd: NativeAppInstallAd, adView: NativeAppInstallAdView) {
            (adView.getIconView() as ImageView).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable())
            (adView.getHeadlineView() as TextView).setText(nativeAppInstallAd.getHeadline())
            (adView.getBodyView() as TextView).setText(nativeAppInstallAd.getBody())
            (adView.getCallToActionView() as Button).setText(nativeAppInstallAd.getCallToAction())

            // A missing store is hidden with INVISIBLE, keeping its space.
            if (nativeAppInstallAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE)
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE)
                (adView.getStoreView() as TextView).setText(nativeAppInstallAd.getStore())
            }

            // Called last, once every asset view holds its content.
            adView.setNativeAd(nativeAppInstallAd)
        }

        private fun populateContentAdView(nativeContentAd: NativeContentAd, adView: NativeContentAdView) {
            (adView.getHeadlineView() as TextView).setText(nativeContentAd.getHeadline())
            (adView.getBodyView() as TextView).setText(nativeContentAd.getBody())
            (adView.getCallToActionView() as Button).setText(nativeContentAd.getCallToAction())
            (adView.getAdvertiserView() as TextView).setText(nativeContentAd.getAdvertiser())

            val images = nativeContentAd.getImages()

            // With no images the image view is left alone, so a recycled row keeps whatever
            // drawable it showed before.
            if (images.size > 0) {
                (adView.getImageView() as ImageView).setImageDrawable(images[0].getDrawable())
            }

            val logo = nativeContentAd.getLogo()

            // A missing logo is hidden with INVISIBLE; otherwise the drawable is set before the
            // view is made visible.
            if (logo == null) {
                adView.getLogoView().setVisibility(View.INVISIBLE)
            } else {
                (adView.getLogoView() as ImageView).setImageDrawable(logo.getDrawable())
                adView.getLogoView().setVisibility(View.VISIBLE)
            }

            adView.setNativeAd(nativeContentAd)
        }
    }

}
