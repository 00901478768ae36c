/*
 * Activity screen that shows a list of NG words and lets the user add a word from an edit box,
 * remove one with a long press and a confirmation dialog, pull down to refresh, and load more at
 * the bottom of the list. It implements NgWordListView, so a Kodein-injected presenter drives it
 * through callbacks such as showLoadingView, refreshNgWordList and showRemoveDialog, while UI
 * events go the other way into presenter methods. Paging is gated: scroll events are ignored until
 * hideLoadingView emits on loadCompleteObservable. Between onStart and onStop the screen
 * subscribes to EventBus and shows incoming push events as snackbars.
 */
package com.abc.kamacho.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.ngword.ngWordListPresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.ngword.NgWordListModel
import com.abc.kamacho.domain.model.ngword.NgWordModel
import com.abc.kamacho.presentation.presenter.ngword.NgWordListPresenter
import com.abc.kamacho.presentation.view.adapter.NgWordListAdapter
import com.abc.kamacho.presentation.view.dialog.CommonConfirmDialog
import com.abc.kamacho.presentation.view.dialog.ProgressDialog
import com.abc.kamacho.presentation.view.view.NgWordListView
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView

import io.reactivex.subjects.PublishSubject

import kotlin.Unit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import kotlin.jvm.JvmStatic

class NgWordListActivity : AppCompatActivity(), NgWordListView {

    override val mainView: View
        get() = findViewById<LinearLayout>(R.id.rootLayout)
    private val injector = KodeinInjector()
    /**
     * Resolved from the injector, so it must not be read before injector.inject runs in onCreate.
     */
    private val presenter: NgWordListPresenter by injector.instance()
    private val ngWordListAdapter: NgWordListAdapter by lazy { NgWordListAdapter(this) }
    /**
     * Signals the end of each load; a PublishSubject replays nothing, so only emissions made after
     * a subscription count.
     */
    private val loadCompleteObservable: PublishSubject<Unit> = PublishSubject.create<Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ngwordlist)
        // Builds a child container on top of the application one, and it must run before
        // presenter.onCreate, which is the first read of presenter.
        injector.inject(Kodein {
            extend(appKodein())
            import(ngWordListPresenterModule(this@NgWordListActivity, this@NgWordListActivity))
        })
        presenter.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the @Subscribe handlers only fire while the
        // screen is started.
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

    override fun initViews() {
        findViewById<EditText>(R.id.ngWordEditText).addTextChangedListener(ngWordTextWatcher())

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.ngwordRecyclerView).apply {
            this.layoutManager = layoutManager
            this.addItemDecoration(DividerItemDecoration(this@NgWordListActivity, DividerItemDecoration.VERTICAL))
            this.adapter = ngWordListAdapter

            // The pipeline stays silent until the first load ends. The filter then passes once the
            // last index is visible; with 20 items and last visible position 19, 19 <= 19 passes.
            // take(1) ends after one hit, and repeat resubscribes, which re-arms skipUntil, so the
            // next page is requested only after another hideLoadingView.
            RxRecyclerView
                    .scrollEvents(this)
                    .skipUntil(loadCompleteObservable)
                    .filter { (layoutManager.itemCount - 1) <= layoutManager .findLastVisibleItemPosition() }
                    .take(1)
                    .repeat()
                    .subscribe {
                        // Passes the number of items already shown.
                        presenter.onScrollListBottom(ngWordListAdapter .itemCount)
                    }
        }

        ngWordListAdapter.setOnItemClickListener(object : NgWordListAdapter.OnItemClickListener {
            override fun onItemLongClick(ngWord: NgWordModel) {
                presenter.onLongClickItem(ngWord)
            }
        })

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            setOnRefreshListener { presenter.onRefresh() }
        }

        findViewById<Button>(R.id.addButton).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Trimmed, so input made only of whitespace reaches the presenter as an empty
                // string.
                val ngWord = findViewById<EditText>(R.id.ngWordEditText).text.toString().trim()
                presenter.onClickAddButton(ngWord)
            }
        })
    }

    override fun initToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        // The !! holds because the toolbar was installed as the action bar on the line above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow finishes the screen, running any shared-element exit transition.
                supportFinishAfterTransition()
                return true
            }
            else ->
                return super.onOptionsItemSelected(item)
        }
    }

    override fun showLoadingView() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
    }

    override fun hideLoadingView() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        // Each end of a load opens the scroll gate for the paging pipeline in initViews.
        loadCompleteObservable.onNext(Unit)
    }

    override fun showLoadingDialog() = ProgressDialog.show(supportFragmentManager)

    override fun hideLoadingDialog() = ProgressDialog.dismiss(supportFragmentManager)

    override fun showEmptyView() {
        findViewById<LinearLayout>(R.id.emptyLayout).visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        findViewById<LinearLayout>(R.id.emptyLayout).visibility = View.GONE
    }

    override fun setEditNgWord(ngWord: String?) {
        findViewById<EditText>(R.id.ngWordEditText).setText(ngWord)
    }

    override fun showNgWordCount(count: Int) {
        findViewById<TextView>(R.id.ngWordCountTextView).text = count.toString()
        // A negative count shows in red, for example "-3", while zero or more uses the hint
        // colour.
        if (count < 0) {
            findViewById<TextView>(R.id.ngWordCountTextView).setTextColor(ContextCompat.getColor(this, R.color.text_red))
        } else {
            findViewById<TextView>(R.id.ngWordCountTextView).setTextColor(ContextCompat.getColor(this, R.color.text_black_hint))
        }
    }

    override fun refreshNgWordList(list: NgWordListModel) {
        // Replaces all items, whereas addNgWordList appends a page; both redraw the whole list.
        ngWordListAdapter.setItems(list)
        ngWordListAdapter.notifyDataSetChanged()
    }

    override fun addNgWordList(list: NgWordListModel) {
        ngWordListAdapter.addItems(list)
        ngWordListAdapter.notifyDataSetChanged()
    }

    override fun removeNgWord(ngWord: NgWordModel) {
        ngWordListAdapter.removeItem(ngWord)
        ngWordListAdapter.notifyDataSetChanged()
    }

    override fun isEmpty(): Boolean = ngWordListAdapter.isEmpty()

    override fun showRemoveDialog(ngWord: String) {
        // No title; message, positive and negative button texts only
        val confirmDialog = CommonConfirmDialog.newInstance(
                null,
                getString(R.string.ngword_dialog_message_remove, ngWord),
                getString(R.string.button_delete),
                getString(R.string.button_cancel)
        )
        // The activity receives the button callbacks, and the tag "remove" below is what
        // onPositiveButtonClicked matches.
        confirmDialog.setCallbackListener(this)
        supportFragmentManager.beginTransaction().apply {
            add(confirmDialog, "remove")
            // Allows committing after state is saved without an exception, at the cost that the
            // dialog may not be restored.
            commitAllowingStateLoss()
        }
    }

    override fun onPositiveButtonClicked(tag: String) {
        super.onPositiveButtonClicked(tag)

        // Only the "remove" tag acts here; onClickRemoveButton takes no word, so the word to
        // delete is whatever the presenter kept from onLongClickItem.
        when(tag) {
            "remove" -> presenter.onClickRemoveButton()
        }
    }

    override fun showError(t: Throwable) = ErrorHandlingHelper.handlingError(this, t)

    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {
        // Long snackbar whose reply action opens MessageActivity for the sender's userNo.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG).run {
            setAction(R.string.button_reply, { startActivity(MessageActivity.createIntent(this@NgWordListActivity, event.userNo)) })
            show()
        }
    }

    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG).run {
            // Reply opens the community thread given by communityNo and parent.
            setAction(R.string.button_reply, { startActivity(CommunityMessageThreadActivity.createIntent(this@NgWordListActivity, event.communityNo, event.parent)) })
            show()
        }
    }

    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        // Like events get a short snackbar with no action.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_SHORT).show()
    }

    inner class ngWordTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Per TextWatcher, count is the number of characters just inserted at start, not the
            // total length of the text.
            presenter.onSearchTextChanged(s!!, count)
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, NgWordListActivity::class.java)
    }
}
