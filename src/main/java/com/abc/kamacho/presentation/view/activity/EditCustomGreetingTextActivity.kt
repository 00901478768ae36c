/*
 * Runs a screen for editing a custom greeting message, with the activity acting as a view for a
 * presenter resolved through Kodein. The activity forwards lifecycle calls and reports each edit
 * of the message field through MessageTextWatcher. The settings button passes the trimmed message,
 * and the presenter drives showMessage, showMessageCount and translateFinish. From onStart to
 * onStop it listens on the default EventBus and shows push notifications as snackbars, and two of
 * them offer a reply action that opens a message or community thread screen.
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
import com.abc.kamacho.di.module.presenter.profile.editCustomGreetingTextPresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.presentation.presenter.mypage.EditCustomGreetingTextPresenter
import com.abc.kamacho.presentation.view.view.EditCustomGreetingTextView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EditCustomGreetingTextActivity : AppCompatActivity(), EditCustomGreetingTextView
{
    // Kodein DI
    private val injector = KodeinInjector()
    // Lazily injected, so any access before the inject call in onCreate fails instead of yielding
    // null.
    private val presenter: EditCustomGreetingTextPresenter by injector.instance()

    companion object
    {
        // Static for Java callers; the intent carries no extras, so nothing is passed in by the
        // caller.
        @JvmStatic
        fun createIntent(context: Context) : Intent
        {
            val intent = Intent(context, EditCustomGreetingTextActivity::class.java)
            return intent
        }
    }

    /** メインビュー取得 */
    override fun getMainView() : View
    {
        // Used as the snackbar anchor by the EventBus handlers.
        return findViewById<LinearLayout>(R.id.rootLayout)
    }

    /**
     * Activity 生成
     * @param savedInstanceState 前回保存情報
     */
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editcustomgreetingtext)

        // DI 有効化
        this.injector.inject(Kodein {
            // Builds on the application Kodein and imports the presenter module created with this
            // activity for both parameters; it must run before presenter.onCreate touches the lazy
            // property.
            extend(appKodein())
            import(editCustomGreetingTextPresenterModule(this@EditCustomGreetingTextActivity, this@EditCustomGreetingTextActivity))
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
        // Paired with the unregister in onStop so the activity is subscribed only while started.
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
        // メッセージ変更
        findViewById<EditText>(R.id.messageEditText).addTextChangedListener(MessageTextWatcher())

        // 入力完了ボタン
        findViewById<Button>(R.id.settingButton).setOnClickListener { presenter.onClickSettingButton(findViewById<EditText>(R.id.messageEditText).text.toString().trim()) }
    }

    /** ツールバー初期化 */
    override fun initToolbar()
    {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The !! depends on the toolbar installed by the preceding setSupportActionBar; the back
        // arrow is handled in onOptionsItemSelected.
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
                // Up only finishes this activity, returning to the previous screen.
                finish()
                return true
            }
            // それ以外はスーパークラスにまかせる
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * メッセージ表示
     * @param message メッセージ
     */
    override fun showMessage(message: String)
    {
        // After initViews has attached MessageTextWatcher, this setText also notifies the
        // presenter through onMessageTextChanged.
        findViewById<EditText>(R.id.messageEditText).setText(message)
    }

    /**
     * カスタムご挨拶文字数数表示
     * @param count 文字数
     */
    override fun showMessageCount(count: Int)
    {
        findViewById<TextView>(R.id.messageCountTextView).text = count.toString()

        // A negative value, for example -2, is shown as "-2" in text_red; zero or positive values
        // use text_black_hint.
        if(count < 0)
        {
            findViewById<TextView>(R.id.messageCountTextView).setTextColor(ContextCompat.getColor(this@EditCustomGreetingTextActivity, R.color.text_red))
        }
        else
        {
            findViewById<TextView>(R.id.messageCountTextView).setTextColor(ContextCompat.getColor(this@EditCustomGreetingTextActivity, R.color.text_black_hint))
        }
    }

    /** 画面遷移して終了 */
    override fun translateFinish()
    {
        // Called by the presenter when it wants to leave the screen; it just finishes the
        // activity.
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
                .setAction(R.string.button_reply, { startActivity(MessageActivity.createIntent(this@EditCustomGreetingTextActivity, event.userNo)) }).show()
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
                .setAction(R.string.button_reply, { startActivity(CommunityMessageThreadActivity.createIntent(this@EditCustomGreetingTextActivity, event.communityNo, event.parent)) }).show()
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

    /** メッセージ エディットテキストワッチャー */
    inner class MessageTextWatcher : TextWatcher
    {
        // Passes the number of characters inserted by this edit, not the field length: typing "a"
        // gives 1, pasting "hello" gives 5, deleting gives 0. The !! assumes the framework never
        // passes null.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
        {
            // メッセージ文字列変更通知
            presenter.onMessageTextChanged(s!!, count)
        }

        // Required by TextWatcher but left empty; only onTextChanged reports to the presenter.
        override fun afterTextChanged(s: Editable?) { }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
    }
}
