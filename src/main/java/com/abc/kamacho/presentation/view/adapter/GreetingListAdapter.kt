/*
 * Feeds a RecyclerView with one header row, then greeting users mixed with native ad rows. The
 * userList mixes GreetingUserModel entries with Int placeholders that mark ad slots, and adapter
 * positions sit one past userList indices because of the header. setItems and the addItems
 * overloads store the users, then call addInfeedAd once per user; infeedPosition is shared across
 * those calls, so ad spacing carries over from batch to batch. For a placeholder, the row type and
 * the ad content both come from NativeAdManager's greeting-list mediation at the moment they are
 * asked for.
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
import android.widget.ProgressBar
import android.widget.TextView

import com.abc.kamacho.R
import com.abc.kamacho.application.NativeAdManager
import com.abc.kamacho.domain.model.mydata.MyDataModel
import com.abc.kamacho.domain.model.profile.GreetingUserListModel
import com.abc.kamacho.domain.model.profile.GreetingUserModel
import com.abc.kamacho.presentation.view.widget.BoundButton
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

import de.hdodenhof.circleimageview.CircleImageView

class GreetingListAdapter(val context: Context, var myDataModel: MyDataModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * RecyclerView view types are these ordinals, so onCreateViewHolder and onBindViewHolder must
     * both compare against ordinal for the mapping to hold.
     */
    private enum class ItemViewType {
        Header,
        User,
        Infeed_AppLovin,
        Infeed_Fan,
        Infeed_AdMob,
        Unknown
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Holds GreetingUserModel items and Int placeholders for ad slots, so reads must type-check or
     * cast.
     */
    private var userList: ArrayList<Any> = arrayListOf()
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Read by the header only when it is bound, so a change shows only after the header row is
     * rebound.
     */
    var greetingTime: Int = 0
    /**
     * The userList index that the next addInfeedAd call examines; it advances past users and
     * inserted placeholders alike.
     */
    private var infeedPosition: Int = 0

    interface OnItemClickListener {
        fun onItemClick(user: GreetingUserModel)
        fun onItemIconClick(user: GreetingUserModel)
        fun onItemGreetingClick()
        fun onItemEditCommentClick()
    }

    class HeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Rebinds every listener and visibility on each call, so a recycled header never keeps
         * state from its previous binding.
         */
        fun bind(myData: MyDataModel, greetingTime: Int, onItemClickListener: OnItemClickListener?) {
            view.findViewById<TextView>(R.id.commentTextView).text = myData.comment
            view.findViewById<Button>(R.id.commentButton).setOnClickListener {
                onItemClickListener?.onItemEditCommentClick()
            }
            // Zero or less enables the greeting button and hides the progress overlay; a positive
            // value shows progress and clears the button listener, so clicks do nothing.
            if (greetingTime <= 0) {
                view.findViewById<ProgressBar>(R.id.greetingProgressBar).visibility = View.INVISIBLE
                view.findViewById<View>(R.id.transparentView).visibility = View.GONE
                view.findViewById<BoundButton>(R.id.greetingButton).setOnClickListener {
                    onItemClickListener?.onItemGreetingClick()
                }
            } else {
                view.findViewById<ProgressBar>(R.id.greetingProgressBar).progress = greetingTime
                view.findViewById<ProgressBar>(R.id.greetingProgressBar).visibility = View.VISIBLE
                view.findViewById<View>(R.id.transparentView).visibility = View.VISIBLE
                view.findViewById<BoundButton>(R.id.greetingButton).setOnClickListener(null)
            }
        }
    }

    class UserViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(user: GreetingUserModel, onItemClickListener: OnItemClickListener?): Unit {
            // Cancelling first keeps a Picasso load still running for a recycled row from later
            // replacing the empty icon.
            if (user.iconUrl.isEmpty()) {
                Picasso.with(view.context).cancelRequest(view.findViewById<CircleImageView>(R.id.iconImageView))
                view.findViewById<CircleImageView>(R.id.iconImageView).setImageResource(R.drawable.common_icon_empty)
            } else {
                Picasso.with(view.context).load(user.iconUrl).into(view.findViewById<CircleImageView>(R.id.iconImageView))

            }
            view.findViewById<TextView>(R.id.nameTextView).text = user.name
            view.findViewById<TextView>(R.id.ageTextView).text = user.age.value
            view.findViewById<TextView>(R.id.messageTextView).text = user.comment
            view.findViewById<TextView>(R.id.timeTextView).text = user.greetingTime.elpasedTimeText
            view.findViewById<CircleImageView>(R.id.iconImageView).setOnClickListener {
                onItemClickListener?.onItemIconClick(user)
            }
            view.setOnClickListener {
                onItemClickListener?.onItemClick(user)
            }
        }
    }

    class InfeedViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Only the shared mediation object decides which network callback runs and what the row
         * displays; the row's own data is not read.
         */
        fun bind(nativeAdMediation: NativeAdMediation, onItemClickListener: OnItemClickListener?) {

            // position is the holder's own position, handed to the mediation together with the row
            // view.
            nativeAdMediation.showAd(view, position, object : AdShowListener() {
                override fun onShowFacebookAudienceNetwork(view: View, nativeAd: NativeAd) {
                    super.onShowFacebookAudienceNetwork(view, nativeAd)

                    val iconImageView: ImageView = view.findViewById(R.id.iconImageView)
                    val titleTextView: TextView = view.findViewById(R.id.nameTextView)
                    val messageTextView: TextView = view.findViewById(R.id.messageTextView)
                    val imageImageView: ImageView = view.findViewById(R.id.imageImageView)
                    val adChoicesLayout = view.findViewById<FrameLayout>(R.id.adChoicesLayout)
                    val adButton: TextView = view.findViewById(R.id.adButton)

                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconImageView)
                    titleTextView.text = nativeAd.getAdTitle()
                    messageTextView.text = nativeAd.getAdBody()
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), imageImageView)
                    adButton.text = nativeAd.getAdCallToAction()
                    // Clearing first keeps a rebound row from stacking a second AdChoices view.
                    adChoicesLayout?.removeAllViews()
                    val adChoicesView = AdChoicesView(view.context, nativeAd, true)
                    adChoicesLayout?.addView(adChoicesView)
                    // Only the call-to-action label is registered, so just that view reports
                    // clicks to the Facebook SDK.
                    nativeAd.registerViewForInteraction(adButton)

                }

                override fun onShowAppLovin(view: View, appLovinNativeAd: AppLovinNativeAd) {
                    super.onShowAppLovin(view, appLovinNativeAd)

                    val iconImageView: ImageView = view.findViewById(R.id.iconImageView)
                    val titleTextView: TextView = view.findViewById(R.id.nameTextView)
                    val messageTextView: TextView = view.findViewById(R.id.messageTextView)
                    val imageImageView: ImageView = view.findViewById(R.id.imageImageView)
                    val adButton: TextView = view.findViewById(R.id.adButton)

                    Picasso.with(view.context).load(appLovinNativeAd.iconUrl).into(iconImageView)
                    titleTextView.text = appLovinNativeAd.title
                    messageTextView.text = appLovinNativeAd.descriptionText
                    Picasso.with(view.context).load(appLovinNativeAd.getImageUrl()).into(imageImageView)

                    adButton.text = appLovinNativeAd.ctaText

                    // Runs on every bind, so scrolling the row back into view dispatches the
                    // impression postback again.
                    trackImpression(view.context, appLovinNativeAd)
                    // The whole row launches the AppLovin click target, unlike the Facebook path
                    // where only adButton is registered.
                    view.setOnClickListener {
                        appLovinNativeAd.launchClickTarget(view.context)
                    }
                }

                override fun onShowAdMob(view: View, ad: NativeAppInstallAd) {
                    super.onShowAdMob(view, ad)

                    // One admob layout holds both ad formats, so each AdMob callback shows its own
                    // container and hides the other.
                    view.findViewById<NativeAppInstallAdView>(R.id.appinstallAdView).visibility = View.VISIBLE
                    view.findViewById<NativeContentAdView>(R.id.contentadAdView).visibility = View.GONE

                    val adView = view.findViewById<NativeAppInstallAdView>(R.id.appinstallAdView)
                    adView.apply {
                        mediaView = findViewById<View>(R.id.appinstallMediaView) as MediaView
                        headlineView = findViewById(R.id.appinstallHeadlineTextView)
                        bodyView = findViewById(R.id.appinstallBodyTextView)
                        callToActionView = findViewById(R.id.appinstallCallToActionButton)
                        iconView = findViewById(R.id.appinstallAppIconImageView)
                        storeView = findViewById(R.id.appinstallStoreTextView)
                    }
                    // The asset views are assigned above before population, because
                    // populateAppInstallAdView reads them back from adView.
                    populateAppInstallAdView(ad, adView)
                }

                override fun onShowAdMob(view: View, ad: NativeContentAd) {
                    super.onShowAdMob(view, ad)

                    // Mirror of the app-install case: the content container is shown and the
                    // install container hidden.
                    view.findViewById<NativeAppInstallAdView>(R.id.appinstallAdView).visibility = View.GONE
                    view.findViewById<NativeContentAdView>(R.id.contentadAdView).visibility = View.VISIBLE

                    val adView = view.findViewById<NativeContentAdView>(R.id.contentadAdView)
                    adView.apply {
                        headlineView = findViewById(R.id.contentadHeadlineTextView)
                        imageView = findViewById(R.id.contentadImageView)
                        bodyView = findViewById(R.id.contentadBodyTextView)
                        callToActionView = findViewById(R.id.contentadCallToActionTextView)
                        logoView = findViewById(R.id.contentadLogoImageView)
                        advertiserView = findViewById(R.id.contentadAdvertiserTextView)
                    }
                    populateContentAdView(ad, adView)


                }

            })
        }

        /**
         * Fires the impression URL through AppLovin's postback service asynchronously; success and
         * failure are both ignored.
         */
        private fun trackImpression(context: Context, nativeAd: AppLovinNativeAd) {
            AppLovinSdk.getInstance(context).postbackService.dispatchPostbackAsync(nativeAd.impressionTrackingUrl, object : AppLovinPostbackListener {
                override fun onPostbackFailure(url: String, errorCode: Int) {

                }

                override fun onPostbackSuccess(url: String) {

                }
            })
        }

        /**
         * Fills the asset views registered on adView, then hands the ad to the view with
         * setNativeAd as the last step.
         */
        private fun populateAppInstallAdView(nativeAd: NativeAppInstallAd, adView: NativeAppInstallAdView) {

            (adView.iconView as ImageView).setImageDrawable(nativeAd.getIcon().getDrawable())

            (adView.headlineView as TextView).setText(nativeAd.getHeadline())
            (adView.bodyView as TextView).setText(nativeAd.getBody())
            (adView.callToActionView as Button).setText(nativeAd.getCallToAction())

            // With no store text the view becomes INVISIBLE rather than GONE, so it keeps its
            // space in the layout.
            if (nativeAd.getStore() == null) {
                adView.storeView.visibility = View.INVISIBLE
            } else {
                adView.storeView.visibility = View.VISIBLE
                (adView.storeView as TextView).setText(nativeAd.getStore())
            }

            adView.setNativeAd(nativeAd)
        }

        private fun populateContentAdView(nativeAd: NativeContentAd, adView: NativeContentAdView) {
            (adView.headlineView as TextView).setText(nativeAd.getHeadline())
            (adView.bodyView as TextView).setText(nativeAd.body)
            (adView.callToActionView as Button).setText(nativeAd.callToAction)
            (adView.advertiserView as TextView).setText(nativeAd.advertiser)

            val images = nativeAd.images

            // Only the first image is shown; with no images the image view keeps whatever it last
            // showed.
            if (images.size > 0) {
                (adView.imageView as ImageView).setImageDrawable(images[0].drawable)
            }

            val logoImage = nativeAd.logo

            // A missing logo is hidden with INVISIBLE, keeping the layout stable.
            if (logoImage == null) {
                adView.logoView.visibility = View.INVISIBLE
            } else {
                (adView.logoView as ImageView).setImageDrawable(logoImage.drawable)
                adView.logoView.visibility = View.VISIBLE
            }

            adView.setNativeAd(nativeAd)

        }
    }

    /**
     * Turns an adapter position into a userList index by removing the header: position 1 maps to
     * index 0.
     */
    private fun getPosition(invalidatePosition: Int) : Int {
        return invalidatePosition - 1
    }

    /**
     * The extra one is the header row; placeholders are counted as rows.
     */
    override fun getItemCount(): Int {
        return userList.size + 1
    }

    /**
     * Counts users only, leaving ad placeholders out.
     */
    fun getDataCount(): Int {
        return userList.filter { it is GreetingUserModel }.size
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return ItemViewType.Header.ordinal
        }

        // Any entry that is not a user is treated as an ad slot, and the ad network decides its
        // type below.
        if (userList[getPosition(position)] is GreetingUserModel) {
            return ItemViewType.User.ordinal
        }

        val mediation = NativeAdManager.getNativeAdGreetingList()

        if (mediation != null) {
            val currentAdNetWorkData = mediation.currentAdNetWorkData

            if (currentAdNetWorkData != null) {
                when (currentAdNetWorkData.getAdNetwork()) {
                    AdNetworkData.APPLOVIN ->
                        return ItemViewType.Infeed_AppLovin.ordinal

                    AdNetworkData.FACEBOOK_AUDIENCE_NETWORK ->
                        return ItemViewType.Infeed_Fan.ordinal

                    // AdMob yields an ad type only when the current network data holds at least
                    // one AdMob native ad; otherwise it falls through to Unknown.
                    AdNetworkData.ADMOB ->
                        if (currentAdNetWorkData.mArrAdMobNativeAd != null && !currentAdNetWorkData.mArrAdMobNativeAd.isEmpty())
                            return ItemViewType.Infeed_AdMob.ordinal
                }
            }
        }

        // Reached when there is no mediation, no current network, or AdMob with no ads loaded.
        return ItemViewType.Unknown.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ItemViewType.Header.ordinal) {
            return HeaderViewHolder(inflater.inflate(R.layout.list_item_greeting_header, parent, false))
        } else if (viewType == ItemViewType.User.ordinal) {
            return UserViewHolder(inflater.inflate(R.layout.list_item_greeting, parent, false))
        } else if (viewType == ItemViewType.Infeed_AppLovin.ordinal) {
            return InfeedViewHolder(inflater.inflate(R.layout.list_item_userlist_infeed_amoad, parent, false))
        } else if (viewType == ItemViewType.Infeed_AdMob.ordinal) {
            return InfeedViewHolder(inflater.inflate(R.layout.list_item_greeting_infeed_admob, parent, false))
        } else if (viewType == ItemViewType.Infeed_Fan.ordinal) {
            return InfeedViewHolder(inflater.inflate(R.layout.list_item_userlist_infeed_fan, parent, false))
        } else {
            // Unknown gets the Facebook layout, so the row is still an InfeedViewHolder and binds
            // through the same path.
            return InfeedViewHolder(inflater.inflate(R.layout.list_item_userlist_infeed_fan, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Type is recomputed here, so the Infeed and Unknown types all land in the
        // InfeedViewHolder branch.
        val viewType = getItemViewType(position)

        if (viewType == ItemViewType.Header.ordinal) {
            (holder as HeaderViewHolder).bind(myDataModel, greetingTime, onItemClickListener)
        } else if (viewType == ItemViewType.User.ordinal) {
            (holder as UserViewHolder).bind(userList[getPosition(position)] as GreetingUserModel, onItemClickListener)
        } else {
            (holder as InfeedViewHolder).bind(NativeAdManager.getNativeAdGreetingList()!!, onItemClickListener)
        }
    }

    /**
     * Takes a raw userList index with no header offset, and an index that holds a placeholder
     * fails the cast.
     */
    fun getItem(position: Int): GreetingUserModel {
        return userList[position] as GreetingUserModel
    }

    /**
     * Users are appended at the end; placeholders are then inserted at indices from
     * infeedPosition, which lie inside this batch when spacing carried over from earlier batches.
     */
    fun addItems(list: GreetingUserListModel) {
        val oldCount = userList.size

        userList.addAll(list)


        val mediation = NativeAdManager.getNativeAdGreetingList()

        // With no ad network loaded, the counter still advances by one per user, so later ad slots
        // keep the same spacing as if these users had been walked.
        if (mediation?.getCurrentAdNetWorkData() != null) {
            list.forEach {
                addInfeedAd()
            }
        } else {
            infeedPosition += list.size
        }

        // The range, placeholders included, is notified after them; adapter positions are one
        // past userList indices because of the header.
        notifyItemRangeInserted(oldCount + 1, userList.size - oldCount)
    }

    /**
     * Placeholder slots still follow infeedPosition, not the insert position, and the whole data
     * set is re-notified.
     */
    fun addItems(position: Int, list: GreetingUserListModel) {

        userList.addAll(position, list)

        val mediation = NativeAdManager.getNativeAdGreetingList()

        if (mediation?.getCurrentAdNetWorkData() != null) {
            list.forEach {
                addInfeedAd()
            }
        } else {
            infeedPosition += list.size
        }

        notifyDataSetChanged()
    }

    /**
     * Resetting infeedPosition restarts ad spacing, so the first placeholder lands at userList
     * index 4, as traced in addInfeedAd.
     */
    fun setItems(list: GreetingUserListModel) {

        infeedPosition = 0

        userList.clear()

        userList.addAll(list)

        // Notified before the placeholders below are inserted.
        notifyDataSetChanged()


        val mediation = NativeAdManager.getNativeAdGreetingList()

        if (mediation?.getCurrentAdNetWorkData() != null) {
            list.forEach {
                addInfeedAd()
            }
        } else {
            infeedPosition += list.size
        }
    }

    fun isEmpty(): Boolean {
        return userList.isEmpty()
    }

    // Inserts an ad placeholder into the list at every tenth slot
    private fun addInfeedAd() {

        // Starting from 0, the checks run at 0, 1, 2 and 3 with no insert; at 4, (4 + 6) % 10 is
        // 0, so a placeholder goes to index 4 and the counter ends at 6; the next insert comes at
        // 14, then 24, so one ad row per ten entries.
        if ((infeedPosition + 6) % 10 == 0) {
            userList.add(infeedPosition, 1)
            infeedPosition += 1
        }
        // Each call steps past exactly one user, so the number of calls must equal the number of
        // users added.
        infeedPosition += 1

    }

    /**
     * Stored and passed into each bind, so a listener set after rows are bound reaches only rows
     * bound afterwards.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

}
