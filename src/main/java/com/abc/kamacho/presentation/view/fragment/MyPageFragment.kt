/*
 * Shows the user's own profile page (icon, header image, name, age, direct-message setting, a grid
 * of joined communities and a web banner) as the passive view for MyPagePresenter. Taps are
 * forwarded to the presenter, which answers through the show* and translate* methods. The
 * presenter comes from a Kodein injector filled in onViewCreated, so it must not be read before
 * then. The age and direct-message choice dialogs report back through onPositiveButtonClicked,
 * keyed by their tag. While the fragment is started it is registered on the default EventBus and
 * turns push-message events into Snackbars.
 */
package com.abc.kamacho.presentation.view.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.mypage.mypagePresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.model.mydata.MyDataModel
import com.abc.kamacho.domain.model.setting.SettingModel
import com.abc.kamacho.domain.value.AgeValue
import com.abc.kamacho.presentation.presenter.mypage.MyPagePresenter
import com.abc.kamacho.presentation.view.activity.CommunityJoinListActivity
import com.abc.kamacho.presentation.view.activity.CommunityMessageActivity
import com.abc.kamacho.presentation.view.activity.CommunityMessageThreadActivity
import com.abc.kamacho.presentation.view.activity.EditNameActivity
import com.abc.kamacho.presentation.view.activity.MessageActivity
import com.abc.kamacho.presentation.view.adapter.CommunityGridAdapter
import com.abc.kamacho.presentation.view.dialog.CommonConfirmDialog
import com.abc.kamacho.presentation.view.dialog.ProgressDialog
import com.abc.kamacho.presentation.view.view.MyPageView
import com.abc.kamacho.presentation.view.widget.GridSpacingItemDecoration
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.android.appKodein
import com.ritesh.ratiolayout.RatioFrameLayout
import com.squareup.picasso.Picasso
import com.theartofdev.edmodo.cropper.CropImage

import de.hdodenhof.circleimageview.CircleImageView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * マイページ.
 */

class MyPageFragment : Fragment(), MyPageView {

    /**
     * These four dialog callbacks only call the inherited implementation. A choice that carries a
     * position is handled by the two-argument onPositiveButtonClicked further down.
     */
    override fun onCanceled(tag: String) {
        super.onCanceled(tag)
    }

    override fun onDismiss(tag: String) {
        super.onDismiss(tag)
    }

    override fun onNegativeButtonClicked(tag: String) {
        super.onNegativeButtonClicked(tag)
    }

    override fun onPositiveButtonClicked(tag: String) {
        super.onPositiveButtonClicked(tag)
    }

    /**
     * Stays empty until onViewCreated calls inject, and the presenter delegate below resolves from
     * it only then.
     */
    private val injector = KodeinInjector()
    private val presenter: MyPagePresenter by injector.instance()
    /**
     * Built on first use, with the hosting activity as context. Its first use is in initViews or
     * showCommunity, when the fragment is already attached.
     */
    private val communityGridAdapter: CommunityGridAdapter by lazy { CommunityGridAdapter(activity) }

    /**
     * The root layout, used as the Snackbar anchor. view!! throws if the view has not been created
     * or has already been destroyed.
     */
    override val mainView: View get() = view!!.findViewById<LinearLayout>(R.id.rootLayout)

    companion object {

        @JvmStatic
        fun newInstance() = MyPageFragment()
    }

    /**
     * Inflates without attaching to container, as a Fragment's root must not be added by hand.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.fragment_mypage, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Extends the application-wide bindings with a module built from the activity, this
        // fragment as the view and the root view. This has to run before presenter.onCreate below,
        // the first read of presenter.
        injector.inject(Kodein {
            extend(appKodein())
            import(mypagePresenterModule(activity, this@MyPageFragment, view!!))
        })

        presenter.onCreate(savedInstanceState)
    }

    /**
     * The presenter writes its own state here, and gets it back through the savedInstanceState
     * passed to onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)

        presenter.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()

        // Registered in onStart and unregistered in onStop, so the @Subscribe handlers only
        // receive events while the fragment is started, and registration never happens twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.onDestroy()
    }

    /**
     * Wires the three-column community grid and every edit button to presenter calls. It reads the
     * fragment's own view rather than the parameter.
     */
    override fun initViews(view: View) {

        this.view!!.findViewById<RecyclerView>(R.id.communityRecyclerView).addItemDecoration(GridSpacingItemDecoration(3, resources.getDimensionPixelSize(R.dimen.margin_community_grid), true))
        val manager = GridLayoutManager(activity, 3)
        this.view!!.findViewById<RecyclerView>(R.id.communityRecyclerView).layoutManager = manager
        this.view!!.findViewById<RecyclerView>(R.id.communityRecyclerView).adapter = communityGridAdapter
        // Stops the RecyclerView from taking part in nested scrolling, so scroll gestures are not
        // dispatched from it to an enclosing scrolling parent.
        this.view!!.findViewById<RecyclerView>(R.id.communityRecyclerView).isNestedScrollingEnabled = false
        // A tapped community cell is handed to the presenter, which decides where to navigate, for
        // example through translateCommunityDetail.
        communityGridAdapter.setOnItemClickListener(object : CommunityGridAdapter.OnItemClickListener {
            override fun onItemClick(community: CommunityModel) {
                presenter.onClickCommunityItem(community)
            }
        })

        this.view!!.findViewById<CircleImageView>(R.id.iconEditImageView).setOnClickListener { presenter.onClickIconEditButton() }
        this.view!!.findViewById<RatioFrameLayout>(R.id.headerImageEditButton).setOnClickListener { presenter.onClickHeaderEditButton() }
        this.view!!.findViewById<LinearLayout>(R.id.nameEditButton).setOnClickListener { presenter.onClickNameEditButton() }
        this.view!!.findViewById<LinearLayout>(R.id.ageEditButton).setOnClickListener { presenter.onClickAgeEditButton() }
        this.view!!.findViewById<LinearLayout>(R.id.directMessageEditButton).setOnClickListener { presenter.onClickDirectMessageEditButton() }

        this.view!!.findViewById<TextView>(R.id.myCommunityListTextView).setOnClickListener { presenter.onClickMyCommunityListButton() }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun showProfile(user: MyDataModel) {

        // An empty icon URL shows the placeholder drawable. Otherwise Picasso loads the image
        // asynchronously into the circular view.
        if (user.iconUrl.isEmpty()) {
            view!!.findViewById<CircleImageView>(R.id.iconEditImageView).setImageResource(R.drawable.common_icon_empty)
        } else {
            Picasso.with(activity).load(user.iconUrl).into(view!!.findViewById<CircleImageView>(R.id.iconEditImageView))
        }

        // An empty header URL leaves whatever header image is already shown.
        if (user.headerImageUrl.isNotEmpty()) {
            Picasso.with(activity).load(user.headerImageUrl).into(view!!.findViewById<ImageView>(R.id.headerImageView))
        }

        view!!.findViewById<TextView>(R.id.nameEditTextView).text = user.name
        view!!.findViewById<TextView>(R.id.ageEditTextView).text = user.age.value
    }

    override fun showSetting(setting: SettingModel) {

        // Index 0 is the label for "off" and index 1 for "on". The dialog in
        // showEditDirectMessageDialog uses the same array, so the position it returns follows the
        // same mapping.
        val directMessageTitles: Array<String> = resources.getStringArray(R.array.mypage_directmessage_flags)

        if (setting.isDirectMessage) {
            view!!.findViewById<TextView>(R.id.directMessageEditTextView).text = directMessageTitles[1]
        } else {
            view!!.findViewById<TextView>(R.id.directMessageEditTextView).text = directMessageTitles[0]
        }
    }

    override fun showCommunity(list: CommunityListModel) {
        // Replaces all items and redraws the whole grid rather than updating single cells.
        communityGridAdapter.setItems(list)
        communityGridAdapter.notifyDataSetChanged()
    }

    override fun showEditAgeDialog(age: AgeValue) {

        val title = getString(R.string.mypage_dialog_title_age_edit)
        // Lists the labels of every AgeValue constant in declaration order, and preselects the
        // current age by its ordinal. The position handed back on "done" is therefore an ordinal:
        // if age is the third constant, index is 2.
        val items: Array<CharSequence> = AgeValue.values().map { it.value }.toTypedArray()
        val index = age.ordinal
        val positiveLabel = getString(R.string.button_done)
        val negativeLabel = getString(R.string.button_cancel)

        val dialog = CommonConfirmDialog.newInstance(title, null, items, index, positiveLabel, negativeLabel)
        dialog.callbackListener = this
        // The tag "age" is what onPositiveButtonClicked matches to route the choice.
        dialog.show(activity.supportFragmentManager, "age")
    }

    override fun showEditDirectMessageDialog(flag: Boolean) {

        val title = getString(R.string.mypage_dialog_title_direct_message_edit)
        val items = resources.getTextArray(R.array.mypage_directmessage_flags)
        // Maps true to 1 and false to 0, matching the array order used in showSetting.
        val index = if (flag) 1 else 0
        val positiveLabel = getString(R.string.button_done)
        val negativeLabel = getString(R.string.button_cancel)

        val dialog = CommonConfirmDialog.newInstance(title, null, items, index, positiveLabel, negativeLabel)
        dialog.callbackListener = this
        dialog.show(activity.supportFragmentManager, "directmessage")
    }

    override fun showLoadingView() {
        // Uses this fragment's fragmentManager, while the edit dialogs are shown on the activity's
        // supportFragmentManager.
        ProgressDialog.show(fragmentManager)
    }

    override fun hideLoadingView() {
        ProgressDialog.dismiss(fragmentManager)
    }

    override fun showHeaderBannar(url: String) {

        //WebView設定
        view!!.findViewById<WebView>(R.id.bannerWebView).settings.loadWithOverviewMode = true
        view!!.findViewById<WebView>(R.id.bannerWebView).settings.useWideViewPort = true
        view!!.findViewById<WebView>(R.id.bannerWebView).settings.setDisplayZoomControls(false)

        // Any link followed inside the banner is handed to an external ACTION_VIEW intent.
        // Returning true stops the WebView from loading it itself. The initial loadUrl below does
        // not pass through this method.
        view!!.findViewById<WebView>(R.id.bannerWebView).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                val i = Intent(Intent.ACTION_VIEW, uri)
                startActivity(i)
                return true
            }
        }

        view!!.findViewById<WebView>(R.id.bannerWebView).loadUrl(url)
    }

    override fun showError(t: Throwable) {
        ErrorHandlingHelper.handlingError(activity, t)
    }

    override fun translateEditName() {
        startActivity(EditNameActivity.createIntent(activity))
    }

    override fun translateCommunityDetail(communityNo: Int) {
        startActivity(CommunityMessageActivity.createIntent(activity, communityNo))
    }

    override fun translateMyCommunityList(userNo: Int) {
        startActivity(CommunityJoinListActivity.createIntent(activity, userNo))
    }

    /**
     * Started with this fragment as the target, so the cropped result arrives in onActivityResult
     * above and is passed on to the presenter. The 1:1 ratio gives a square icon.
     */
    override fun translatePickImageIcon() {
        CropImage.activity()
                .setAspectRatio(1, 1)
                .start(activity, this)
    }

    /**
     * Same flow as the icon picker, with a wide 21:8 crop for the header.
     */
    override fun translatePickImageHeader() {
        CropImage.activity()
                .setAspectRatio(21, 8)
                .start(activity, this)
    }

    override fun onPositiveButtonClicked(tag: String, position: Int) {
        super.onPositiveButtonClicked(tag, position)

        // Tags other than "age" and "directmessage" are ignored.
        when (tag) {
            "age" -> presenter.onClickSelectedAgeButton(position)
            "directmessage" -> presenter.onClickSelectedDirectMessageButton(position)
        }
    }

    //==============================================================================================
    // イベント
    //==============================================================================================

    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {
        // Guards against events arriving while the fragment is not attached to an activity, since
        // mainView and activity would not be usable then.
        if (!isAdded) {
            return
        }

        //メッセージを受け取った時のアクション
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply) {
                    // The action can be tapped after the fragment has been detached, so isAdded is
                    // checked again before starting MessageActivity for the sender's userNo.
                    if (!isAdded) {
                        return@setAction
                    }
                    startActivity(MessageActivity.createIntent(activity, event.userNo))
                }
                .show()
    }

    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        // Shows the community message with a reply action. The action opens the thread identified
        // by communityNo and parent, again only if the fragment is still added.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply) {
                    if (!isAdded) {
                        return@setAction
                    }
                    startActivity(CommunityMessageThreadActivity.createIntent(activity, event.communityNo, event.parent))
                }
                .show()
    }

    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        // Likes get a short Snackbar with no action.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_SHORT).show()
    }
}
