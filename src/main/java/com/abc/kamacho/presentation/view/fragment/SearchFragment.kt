/*
 * A fragment that shows a two-tab pager of greeting lists and serves as the view for a search
 * presenter. Once its view exists, it builds a Kodein container from the app container plus a
 * presenter module, injects the presenter, and calls the presenter's onCreate. The presenter then
 * drives the screen through the SearchView methods implemented here: dialogs, progress display,
 * errors and navigation. Between onStart and onStop it also receives push-message events from the
 * default EventBus and shows snackbars, some of which can open the matching conversation.
 */
package com.abc.kamacho.presentation.view.fragment

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.now.searchPresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.presentation.presenter.now.SearchPresenter
import com.abc.kamacho.presentation.view.activity.CommunityMessageThreadActivity
import com.abc.kamacho.presentation.view.activity.EditCommentActivity
import com.abc.kamacho.presentation.view.activity.MessageActivity
import com.abc.kamacho.presentation.view.activity.UserListActivity
import com.abc.kamacho.presentation.view.dialog.CommonConfirmDialog
import com.abc.kamacho.presentation.view.dialog.ProgressDialog
import com.abc.kamacho.presentation.view.view.SearchView
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import kotlinx.android.synthetic.main.fragment_search.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SearchFragment: Fragment(), SearchView {


    companion object {
        @JvmStatic
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }

    private val injector: KodeinInjector = KodeinInjector()

    /**
     * Resolved lazily through the injector, so it can only be read after injector.inject has run
     * in onViewCreated; any earlier access to presenter has nothing to resolve.
     */
    private val presenter: SearchPresenter by injector.instance()


    /**
     * Returns the root layout found through the synthetic view lookup, so it is only usable while
     * the fragment's view exists; the snackbars use it as their anchor.
     */
    override val mainView: View
    get() = rootLayout
    /**
     * Assigned in initViews; reading it before that call throws because it is lateinit.
     */
    private lateinit  var adapter: ViewPagerAdapter


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val v  = inflater!!.inflate(R.layout.fragment_search, container, false)

        return v
    }


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The module receives the activity, this fragment as the view and the inflated view, which
        // is force-unwrapped, so a null view throws here. Injection must finish before
        // presenter.onCreate on the next step.
        injector.inject(
                Kodein {
                    extend(appKodein())
                    import(searchPresenterModule(activity, this@SearchFragment, view!!))
                })

        presenter.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so the @Subscribe handlers below only
        // fire while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun loadRewardedAd() {

    }

    override fun showRewardedAd() {
    }

    override fun initViews(view: View) {


        // The child fragment manager nests the pages under this fragment rather than the activity.
        adapter =
                ViewPagerAdapter(childFragmentManager)
        viewPager.adapter = adapter
        // Builds one tab per adapter page, taking each tab's label from getPageTitle.
        tabLayout.setupWithViewPager(viewPager)
        adapter.notifyDataSetChanged()

    }

    override fun onPositiveButtonClicked(tag: String) {
    }


    override fun showStartRewardedDialog() {
        // The dialog is hosted by the activity's fragment manager, and the tag passed to show
        // identifies it in the onPositiveButtonClicked and onDismiss callbacks.
        val dialog = CommonConfirmDialog.newInstance(null, getString(R.string.now_dialog_message_start_rewarded),getString(R.string.now_dialog_button_start_rewarded), getString(R.string.button_cancel))
        dialog.setCallbackListener(this)
        dialog.show(activity.supportFragmentManager,
                "start_reward")
    }

    override fun showRewardedDialog() {
        val dialog = CommonConfirmDialog.newInstance(null, getString(R.string.now_dialog_message_rewarded_userlist),getString(R.string.now_dialog_button_rewarded_userlist), getString(R.string.button_cancel))
        dialog.setCallbackListener(this)
        dialog.show(activity.supportFragmentManager,
                "reward")
    }

    override fun showEmptyCommunityTutorialDialog() {
        // The message string is parsed as HTML so its markup renders, and only an OK button is
        // supplied.
        val dialog = CommonConfirmDialog.newInstance(getString(R.string.now_dialog_tutorial_empty_title),
                Html.fromHtml(getString(R.string.now_dialog_tutorial_empty_message)), getString(R.string.button_ok))
        dialog.setCallbackListener(this)
        dialog.show(activity.supportFragmentManager,
                "empty_community")
    }

    override fun onDismiss(tag: String) {

    }

    override fun showLoadingView() {
        // fragmentManager is only usable while the fragment is attached, so the dialog is skipped
        // when it is not.
        if (isAdded()) {
            ProgressDialog.show(fragmentManager)
        }
    }

    override fun hideLoadingView() {
        if (isAdded()) {
            ProgressDialog.dismiss(fragmentManager)
        }
    }

    override fun showError(t: Throwable){
        ErrorHandlingHelper.handlingError(activity, t)
    }

    override fun translateEditComment() {
        startActivity(EditCommentActivity.createIntent(activity))
    }

    override fun translateUserList() {
        startActivity(UserListActivity.createIntent(activity))
    }

    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {
        // Checked twice because the snackbar action runs later, when the fragment may already be
        // detached and activity unavailable.
        if (isAdded()) {
            Snackbar.make(mainView, event.message,
                    Snackbar.LENGTH_LONG).setAction(R.string.button_reply) {
                if (isAdded()) {
                    startActivity(MessageActivity.createIntent(activity, event.userNo))
                }
            }.show()
        }
    }

    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG).setAction(R.string.button_reply) {
            if (isAdded()) {
                // Opens the thread identified by the event's community number and parent.
                startActivity(CommunityMessageThreadActivity.createIntent(activity, event.communityNo, event.parent))
            }
        }.show()
    }

    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        // Informational only; a like event has no action to open.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_SHORT).show()
    }

   /**
    * A state pager adapter keeps only nearby pages alive and saves the state of pages that are
    * removed. It has two pages, and both positions build a new GreetingListFragment.
    */
   class ViewPagerAdapter(fm: FragmentManager): FragmentStatePagerAdapter(fm){

       companion object {
           private var NUM_ITEMS = 2
       }

       override fun getCount(): Int {
           return NUM_ITEMS
       }

       override fun getItem(position: Int): Fragment {
           // Any position other than 0, for example 1, falls to the else branch.
           when (position) {
               0 -> return GreetingListFragment.newInstance()
               else -> return GreetingListFragment.newInstance()
           }
       }

       override fun getPageTitle(position: Int): CharSequence {
           when (position) {
               // Position 0 gets the first title; every other position gets the second.
               0 -> return "flagment1"
               else -> return "flagment2"
           }
       }
   }
}
