/*
 * Runs a screen for editing a comment as a passive view: the presenter, resolved through Kodein,
 * decides what to show and calls back the EditCommentView overrides such as showComment,
 * showCommentCount and the loading and error methods. Lifecycle calls are forwarded to the
 * presenter, and edits in the comment field reach it through CommentTextWatcher. The settings
 * button hands it the trimmed text. Between onStart and onStop the activity is on the default
 * EventBus, so push events show snackbars over the root layout, and two of them offer a reply
 * action that opens the matching message screen.
 */
package com.abc.kamacho.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.profile.editCommentPresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.presentation.presenter.mypage.EditCommentPresenter
import com.abc.kamacho.presentation.view.dialog.ProgressDialog
import com.abc.kamacho.presentation.view.view.EditCommentView
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EditCommentActivity : AppCompatActivity(), EditCommentView
{
    // Kodein DI
    private val injector = KodeinInjector()
    // Resolved lazily by the injector, so it can be used only after injector.inject in onCreate
    // has run; reading it earlier fails instead of returning null.
    private val presenter: EditCommentPresenter by injector.instance()

    companion object
    {
        // @JvmStatic lets Java callers write EditCommentActivity.createIntent(context); the intent
        // has no extras, so the screen receives nothing from its caller.
        @JvmStatic
        fun createIntent(context: Context) : Intent
        {
            val intent = Intent(context, EditCommentActivity::class.java)
            return intent
        }
    }

    /** メインビュー取得 */
    override fun getMainView() : View
    {
        // This root layout is the anchor passed to Snackbar.make by the EventBus handlers below.
        return findViewById<LinearLayout>(R.id.rootLayout)
    }

    /**
     * Activity 生成
     * @param savedInstanceState 前回保存情報
     */
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editcomment)

        // DI 有効化
        this.injector.inject(Kodein {
            // Inherits the application bindings and adds the presenter module, which is given this
            // activity as both arguments; this has to come before presenter.onCreate because that
            // first access triggers resolution.
            extend(appKodein())
            import(editCommentPresenterModule(this@EditCommentActivity, this@EditCommentActivity))
        })

        // Presenter onCreate
        this.presenter.onCreate(savedInstanceState)
    }

    /** onResume */
    override fun onResume()
    {
        super.onResume()

        // Presenter onResume
        this.presenter.onResume()
    }

    /** onStart */
    override fun onStart()
    {
        // Registering here and unregistering in onStop keeps the subscription paired with
        // visibility, so snackbars appear only while the screen is started.
        super.onStart()

        // EventBus 登録
        EventBus.getDefault().register(this)
    }

    /** onStop */
    override fun onStop()
    {
        super.onStop()

        // EventBus 登録解除
        EventBus.getDefault().unregister(this)
    }

    /** onPause */
    override fun onPause()
    {
        super.onPause()

        // Presenter onPause
        this.presenter.onPause()
    }

    /** 破棄 */
    override fun onDestroy()
    {
        super.onDestroy()

        // Presenter onDestroy
        this.presenter.onDestroy()
    }

    /** ビュー初期化 */
    override fun initViews()
    {
        // コメント変更
        findViewById<EditText>(R.id.commentEditText).addTextChangedListener(CommentTextWatcher())

        // 入力完了ボタン
        findViewById<Button>(R.id.settingButton).setOnClickListener { presenter.onClickSettingButton(findViewById<EditText>(R.id.commentEditText).text.toString().trim()) }
    }

    /** ツールバー初期化 */
    override fun initToolbar()
    {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The !! relies on setSupportActionBar just above having installed the toolbar; the up
        // arrow it enables arrives as android.R.id.home in onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /** オプションメニュー選択 */
    override fun onOptionsItemSelected(item: MenuItem) : Boolean
    {
        when(item.itemId)
        {
            // 戻る
            android.R.id.home ->
            {
                // Up simply closes this activity and returns to whatever is below it on the back
                // stack.
                finish()
                return true
            }
            // それ以外はスーパークラスにまかせる
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * コメント表示
     * @param comment コメント
     */
    override fun showComment(comment: String)
    {
        // Once initViews has added the watcher, setText also fires CommentTextWatcher, so the
        // presenter sees this text as a change too.
        findViewById<EditText>(R.id.commentEditText).setText(comment)
    }

    /**
     * コメント数表示
     * @param count コメント数
     */
    override fun showCommentCount(count: Int)
    {
        findViewById<TextView>(R.id.commentCountTextView).text = count.toString()

        // Only negative values turn red: a count of -3 shows "-3" in text_red, while 0 or 5 use
        // the hint color.
        if(count < 0)
        {
            findViewById<TextView>(R.id.commentCountTextView).setTextColor(ContextCompat.getColor(this@EditCommentActivity, R.color.text_red))
        }
        else
        {
            findViewById<TextView>(R.id.commentCountTextView).setTextColor(ContextCompat.getColor(this@EditCommentActivity, R.color.text_black_hint))
        }
    }

    /** ローディング表示 */
    override fun showLoadingView()
    {
        // The dialog is shown and dismissed through supportFragmentManager, so both calls must use
        // the same manager.
        ProgressDialog.show(supportFragmentManager)
    }

    /** ローディング非表示 */
    override fun hideLoadingView()
    {
        ProgressDialog.dismiss(supportFragmentManager)
    }

    /**
     * エラー表示
     * @param t エラー
     */
    override fun showError(t: Throwable)
    {
        // All error presentation is left to ErrorHandlingHelper with this activity as context.
        ErrorHandlingHelper.handlingError(this@EditCommentActivity, t)
    }

    /** 画面遷移して終了 */
    override fun translateFinish()
    {
        finish()
    }

    /**
     * メッセージアイベント
     * @param event イベント
     */
    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent)
    {
        // スナックバー表示
        Snackbar.make(getMainView(), event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply, { startActivity(MessageActivity.createIntent(this@EditCommentActivity, event.userNo)) }).show()
    }

    /**
     * コミュニティメッセージアイベント
     * @param event イベント
     */
    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent)
    {
        // スナックバー表示
        Snackbar.make(getMainView(), event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply, { startActivity(CommunityMessageThreadActivity.createIntent(this@EditCommentActivity, event.communityNo, event.parent)) }).show()
    }

    /**
     * コミュニティいいねアイベント
     * @param event イベント
     */
    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent)
    {
        // スナックバー表示
        Snackbar.make(getMainView(), event.message, Snackbar.LENGTH_SHORT).show()
    }

    /** コメント エディットテキストワッチャー */
    inner class CommentTextWatcher : TextWatcher
    {
        // The count passed on is the number of characters just inserted at start, not the total
        // length: typing one letter gives 1, pasting five gives 5, and a deletion gives 0. The !!
        // assumes the framework never passes null here.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
        {
            // コメント文字列変更通知
            presenter.onCommentTextChanged(s!!, count)
        }

        // Only onTextChanged feeds the presenter; the other two callbacks are required by
        // TextWatcher and do nothing.
        override fun afterTextChanged(s: Editable?) { }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
    }
}
