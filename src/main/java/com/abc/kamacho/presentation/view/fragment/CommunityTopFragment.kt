/*
 * Runs the community top screen: three horizontal rows of communities (hot, new, favourite), a
 * category list, a search box with a count, and a create button. List, search, button and dialog
 * actions go to the injected presenter, which calls back through the CommunityTopView methods to
 * fill rows, show dialogs and open other screens. The presenter comes from a Kodein graph built in
 * onViewCreated from the activity, this fragment and the root view, so nothing may touch it
 * earlier. Creating a community can pass through a rewarded video ad, whose load, failure and
 * reward are reported to the presenter. While started, the fragment shows push events from the
 * default EventBus as snackbars.
 */
package com.abc.kamacho.presentation.view.fragment

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.community.communityTopPresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.model.community.CommunityTopListModel
import com.abc.kamacho.domain.value.CommunityCategoryValue
import com.abc.kamacho.presentation.presenter.community.CommunityTopPresenter
import com.abc.kamacho.presentation.view.activity.CommunityCreateActivity
import com.abc.kamacho.presentation.view.activity.CommunityListActivity
import com.abc.kamacho.presentation.view.activity.CommunityMessageActivity
import com.abc.kamacho.presentation.view.activity.CommunityMessageThreadActivity
import com.abc.kamacho.presentation.view.activity.CommunitySearchListActivity
import com.abc.kamacho.presentation.view.activity.MessageActivity
import com.abc.kamacho.presentation.view.adapter.CommunityTopGridAdapter
import com.abc.kamacho.presentation.view.dialog.CommonConfirmDialog
import com.abc.kamacho.presentation.view.dialog.ProgressDialog
import com.abc.kamacho.presentation.view.view.CommunityTopView
import com.abc.kamacho.presentation.view.widget.LinearSpacingItemDecoration
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CommunityTopFragment : Fragment(), CommunityTopView {
    /**
     * Looked up again on each read from the fragment's current view, so it only works while that
     * view exists; the snackbar handlers use it as their anchor.
     */
    override val mainView: View get() {
        return getView().findViewById<LinearLayout>(R.id.rootLayout)
    }

    /**
     * Stays empty until inject runs in onViewCreated, and presenter is resolved from it, so
     * presenter is only usable after that call.
     */
    private val injector = KodeinInjector()
    private val presenter: CommunityTopPresenter by injector.instance()

    /**
     * One adapter per row, each built from the hosting activity on first use; initViews attaches
     * them and updateRecyclerView fills them.
     */
    private val communityHotListAdapter: CommunityTopGridAdapter by lazy {
        CommunityTopGridAdapter(activity)
    }
    private val communityNewListAdapter: CommunityTopGridAdapter by lazy {
        CommunityTopGridAdapter(activity)
    }
    private val communityFavListAdapter: CommunityTopGridAdapter by lazy {
        CommunityTopGridAdapter(activity)
    }

    /**
     * Built from the activity on first access, whether that is loadRewardedAd, showRewardedAd or
     * onDestroy.
     */
    private val rewardedVideoAd: RewardedVideoAd by lazy {
        MobileAds.getRewardedVideoAdInstance(activity)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater is asserted non-null, and the layout is not attached to the container here
        // because the fragment manager adds the returned view itself.
        return inflater!!.inflate(R.layout.fragment_communitytop, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection happens here rather than in onCreate because the presenter module needs the
        // inflated view; the presenter's onCreate must come after it, and gets the saved state to
        // restore from.
        injector.inject(Kodein {
            extend(appKodein())
            import(communityTopPresenterModule(activity, this@CommunityTopFragment, view!!))
        })
        presenter.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Hands the same bundle to the presenter after the fragment's own state is written, so it
        // can store what it restores in onCreate.
        presenter.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    public override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so the @Subscribe handlers below only
        // receive events between start and stop; EventBus rejects a second register of the same
        // subscriber.
        EventBus.getDefault().register(this)
    }

    public override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is dropped before the presenter is destroyed, so ad callbacks that arrive
        // later no longer reach it.
        rewardedVideoAd.rewardedVideoAdListener = null
        presenter.onDestroy()
    }

    /**
     * Each of the three rows gets the same set-up: a horizontal LinearLayoutManager, a spacing
     * decoration from the margin_community_grid dimension, its adapter, and nested scrolling
     * turned off.
     */
    override fun initViews(view: View) {
        // The watcher reports every text change to the presenter, which answers through
        // showSearchCount.
        getView().findViewById<EditText>(R.id.searchEditText).addTextChangedListener(searchTextWatcher())

        val hotLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        getView().findViewById<RecyclerView>(R.id.communityHotRecyclerView).layoutManager = hotLayoutManager
        getView().findViewById<RecyclerView>(R.id.communityHotRecyclerView).addItemDecoration(
            LinearSpacingItemDecoration(resources.getDimensionPixelOffset(R.dimen.margin_community_grid),
                true, true))
        getView().findViewById<RecyclerView>(R.id.communityHotRecyclerView).adapter = communityHotListAdapter
        getView().findViewById<RecyclerView>(R.id.communityHotRecyclerView).isNestedScrollingEnabled = false

        val newLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        getView().findViewById<RecyclerView>(R.id.communityNewRecyclerView).layoutManager = newLayoutManager
        getView().findViewById<RecyclerView>(R.id.communityNewRecyclerView).addItemDecoration(
            LinearSpacingItemDecoration(resources.getDimensionPixelOffset(R.dimen.margin_community_grid),
                true, true))
        getView().findViewById<RecyclerView>(R.id.communityNewRecyclerView).adapter = communityNewListAdapter
        getView().findViewById<RecyclerView>(R.id.communityNewRecyclerView).isNestedScrollingEnabled = false

        val favLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        getView().findViewById<RecyclerView>(R.id.communityFavRecyclerView).layoutManager = favLayoutManager
        getView().findViewById<RecyclerView>(R.id.communityFavRecyclerView).addItemDecoration(
            LinearSpacingItemDecoration(resources.getDimensionPixelOffset(R.dimen.margin_community_grid),
                true, true))
        getView().findViewById<RecyclerView>(R.id.communityFavRecyclerView).adapter = communityFavListAdapter
        getView().findViewById<RecyclerView>(R.id.communityFavRecyclerView).isNestedScrollingEnabled = false

        // All three rows call the same presenter method with only the tapped community, so which
        // row it came from is not passed on.
        communityFavListAdapter.setOnItemClickListener(object : CommunityTopGridAdapter.OnItemClickListener {
            override fun onItemClick(community: CommunityModel) {
                presenter.onClickCommunityItem(community)
            }
        })
        communityNewListAdapter.setOnItemClickListener(object : CommunityTopGridAdapter.OnItemClickListener {
            override fun onItemClick(community: CommunityModel) {
                presenter.onClickCommunityItem(community)
            }
        })
        communityHotListAdapter.setOnItemClickListener(object : CommunityTopGridAdapter.OnItemClickListener {
            override fun onItemClick(community: CommunityModel) {
                presenter.onClickCommunityItem(community)
            }
        })

        // Only the row position is passed; positions follow showCategoryList, so position 0 is the
        // first declared CommunityCategoryValue other than UNKNOWN.
        getView().findViewById<ExpandableHeightListView>(R.id.categoryListView).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                presenter.onClickCategoryItem(position)
            }
        }
        getView().findViewById<Button>(R.id.searchButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The text is trimmed before it is sent, so "  yoga " is searched as "yoga".
                presenter.onClickSearchButton(getView().findViewById<EditText>(R.id.searchEditText).text.toString().trim())
            }
        })
        getView().findViewById<Button>(R.id.createButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                presenter.onClickCreateButton()
            }

        })
    }

    /**
     * All three lists are replaced first and then each adapter is told to redraw everything, so
     * every row changes in the same call.
     */
    override fun updateRecyclerView(list: CommunityTopListModel) {
        communityHotListAdapter.setItems(list.hotCommunities)
        communityNewListAdapter.setItems(list.newCommunities)
        communityFavListAdapter.setItems(list.favCommunities)
        communityHotListAdapter.notifyDataSetChanged()
        communityNewListAdapter.notifyDataSetChanged()
        communityFavListAdapter.notifyDataSetChanged()
    }

    override fun showCategoryList() {
        // Every category except UNKNOWN, shown by its display value
        val adapter = ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1,
                CommunityCategoryValue.values().filter { it != CommunityCategoryValue.UNKNOWN
                }.map { it.value }.toTypedArray())
        // isExpanded makes the list take the height of all its rows instead of scrolling on its
        // own; both calls skip quietly if the view is not found.
        getView().findViewById<ExpandableHeightListView>(R.id.categoryListView)?.setAdapter(adapter)
        getView().findViewById<ExpandableHeightListView>(R.id.categoryListView)?.isExpanded = true
    }

    /**
     * The count is shown as given; a negative value such as -3 is shown as "-3" in red, while zero
     * or more uses the hint colour.
     */
    override fun showSearchCount(count: Int) {
        getView().findViewById<TextView>(R.id.searchCountTextView)?.text = count.toString()
        if (count < 0) {
            getView().findViewById<TextView>(R.id.searchCountTextView)?.setTextColor(ContextCompat.getColor(activity, R.color.text_red))
        } else {
            getView().findViewById<TextView>(R.id.searchCountTextView)?.setTextColor(ContextCompat.getColor(activity, R.color.text_black_hint))
        }
    }

    override fun showLoadingView() {
        // Shown and dismissed through the fragment manager, so show and hide calls from the
        // presenter are expected to come in pairs.
        ProgressDialog.show(fragmentManager)
    }

    override fun hideLoadingView() {
        ProgressDialog.dismiss(fragmentManager)
    }

    override fun showCreateButton() {
        // Only makes the button visible; nothing in this fragment hides it again.
        getView().findViewById<Button>(R.id.createButton).visibility = View.VISIBLE
    }

    override fun loadRewardedAd() {
        // The listener is set before loadAd so the load result reaches it; only reward, load
        // failure and load success are forwarded to the presenter, and the other callbacks do
        // nothing.
        rewardedVideoAd.rewardedVideoAdListener = object : RewardedVideoAdListener {
            override fun onRewarded(rewardItem: RewardItem) {
                presenter.onRewarded()
            }

            override fun onRewardedVideoAdLeftApplication() {
            }

            override fun onRewardedVideoAdClosed() {
            }

            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                presenter.onFailedLoadRewardedAd()
            }

            override fun onRewardedVideoAdLoaded() {
                presenter.onLoadedRewardedAd()
            }

            override fun onRewardedVideoAdOpened() {
            }

            override fun onRewardedVideoStarted() {
            }

            override fun onRewardedVideoCompleted() {
            }

        }
        // The "_noRefresh" flag is sent as network extras for the AdMob adapter on this request
        // only.
        val extras = Bundle()
        extras.putBoolean("_noRefresh", true);
        val adRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
        rewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest)
    }

    override fun showRewardedAd() {
        // If no ad has finished loading, the call does nothing and the presenter is not told.
        if (rewardedVideoAd.isLoaded) {
            rewardedVideoAd.show()
        }
    }

    override fun showStartRewardedDialog() {
        // Its tag "start_reward" is how onPositiveButtonClicked routes the positive button back to
        // the presenter.
        val dialog = CommonConfirmDialog.newInstance(message = getString(R.string.communitytop_dialog_message_show_reward),
                positiveButtonText = getString(R.string.communitytop_dialog_button_show),
                negativeButtonText = getString(R.string.button_cancel))
        dialog.callbackListener = this
        dialog.show(activity.supportFragmentManager, "start_reward")
    }

    override fun showRewardedDialog() {
        // Tagged "reward"; confirming it calls presenter.onClickRewardedButton.
        val dialog = CommonConfirmDialog.newInstance(message = getString(R.string.communitytop_dialog_message_reward_done),
                positiveButtonText = getString(R.string.communitycreate_dialog_button_create),
                negativeButtonText = getString(R.string.button_cancel))
        dialog.callbackListener = this
        dialog.show(activity.supportFragmentManager, "reward")
    }

    override fun showCanNotCreateDialogFirstday() {
        // No callback listener is set, so pressing OK reaches none of the presenter hooks.
        val dialog = CommonConfirmDialog.newInstance(message = getString(R.string.communitytop_dialog_message_cannot_create_firstday),
                positiveButtonText = getString(R.string.button_ok))
        dialog.show(activity.supportFragmentManager, "")
    }

    override fun showCanNotCreateDelayDialog() {
        // Like the first-day dialog, it has no callback listener and only shows its message.
        val dialog = CommonConfirmDialog.newInstance(message = getString(R.string.communitytop_dialog_message_cannot_create_delay),
                positiveButtonText = getString(R.string.button_ok))
        dialog.show(activity.supportFragmentManager, "")
    }

    override fun showEmptyCommunityTutorialDialog() {
        // Arguments are positional: title, message parsed from HTML markup, positive and negative
        // text; the tag "add" routes the positive button to presenter.onClickTutorialAddButton.
        val dialog = CommonConfirmDialog.newInstance(getString(R.string.communitytop_dialog_tutorial_empty_title),
                Html.fromHtml(getString(R.string.communitytop_dialog_tutorial_empty_message)),
                getString(R.string.communitymessage_button_join),
                getString(R.string.button_cancel))
        dialog.callbackListener = this
        dialog.show(activity.supportFragmentManager, "add")
    }

    // Dialogs are told apart by the tag they were shown with
    override fun onPositiveButtonClicked(tag: String) {
        super.onPositiveButtonClicked(tag)
        // Tags not listed here, such as the empty tag of the cannot-create dialogs, fall through
        // and do nothing.
        when (tag) {
            "reward" -> {
                presenter.onClickRewardedButton()
            }
            "start_reward" -> {
                presenter.onClickStartRewardButton()
            }
            "add" -> {
                presenter.onClickTutorialAddButton()
            }
        }
    }

    override fun showError(t: Throwable) {
        ErrorHandlingHelper.handlingError(activity, t)
    }

    override fun translateCommunityDetail(communityNo: Int) {
        // The intent is only started while the fragment still has an activity.
        activity?.also {
            startActivity(CommunityMessageActivity.createIntent(it, communityNo))
        }
    }

    override fun translateCommunitySearch(word: String) {
        // The word arrives already trimmed from the search button handler.
        startActivity(CommunitySearchListActivity.createIntent(activity, word))
    }

    override fun translateCommunityCreate() {
        startActivity(CommunityCreateActivity.createIntent(activity))
    }

    override fun translateCommunityList(category: Int) {
        // The category number is whatever the presenter derived from the clicked row position.
        startActivity(CommunityListActivity.createIntent(activity, category))
    }

    /**
     * Declared inner so it can reach the fragment's presenter; a new instance is made each time
     * initViews runs.
     */
    inner class searchTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The text is asserted non-null, and count is the number of characters just inserted:
            // typing one letter gives 1, while deleting gives 0.
            presenter.onSearchTextChanged(s!!, count)
        }
    }

    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {
        // isAdded is checked twice, because the reply action can run long after the snackbar
        // appears, when the fragment may already be detached.
        if (isAdded) {
            Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply, view@ {
                    if (!isAdded) {
                        return@view
                    }
                    startActivity(MessageActivity.createIntent(activity, event.userNo))
                })
                .show()
        }
    }

    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        // The reply action opens the message thread for the event's community and parent.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG)
            .setAction(R.string.button_reply) {
                if (!isAdded) return@setAction
                startActivity(CommunityMessageThreadActivity.createIntent(
                    activity, event.communityNo, event.parent
                ))
            }
            .show()
    }

    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        // A short snackbar with no action, since a like needs no reply.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Takes no arguments, so the fragment carries no bundle and gets all its data from the
         * presenter.
         */
        @JvmStatic fun newInstance(): CommunityTopFragment {
            return CommunityTopFragment()
        }
    }
}
