/*
 * Runs the community-creation screen as a passive view: the activity forwards lifecycle calls,
 * button clicks, name edits, activity results and dialog button presses to a
 * CommunityCreatePresenter, and the presenter drives the screen back through the
 * CommunityCreateView methods. The presenter comes from a Kodein container built in onCreate, so
 * no presenter call may happen before that injection. Confirmation and category dialogs report
 * back through tagged callbacks, where the tags "create" and "category" pick the presenter method.
 * Between onStart and onStop the activity also listens on the default EventBus and shows push
 * notifications as snackbars.
 */
package com.abc.kamacho.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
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
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.community.communityCreatePresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.value.CommunityCategoryValue
import com.abc.kamacho.presentation.presenter.community.CommunityCreatePresenter
import com.abc.kamacho.presentation.view.dialog.CommonConfirmDialog
import com.abc.kamacho.presentation.view.dialog.ProgressDialog
import com.abc.kamacho.presentation.view.view.CommunityCreateView
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.theartofdev.edmodo.cropper.CropImage

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CommunityCreateActivity : AppCompatActivity(), CommunityCreateView {

    /**
     * The presenter delegate is resolved from this injector, so reading it before injector.inject
     * in onCreate fails.
     */
    private val injector = KodeinInjector()
    private val presenter: CommunityCreatePresenter by injector.instance()

    companion object {
        @JvmStatic fun createIntent(context: Context): Intent = Intent(context, CommunityCreateActivity::class.java)
    }

    override val mainView: View
        get() = findViewById<LinearLayout>(R.id.rootLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_communitycreate)

        // The child container extends the application container and imports the screen module,
        // which is given this activity. It must run before presenter.onCreate, the first use of
        // the presenter.
        injector.inject(Kodein {
            extend(appKodein())
            import(communityCreatePresenterModule(this@CommunityCreateActivity, this@CommunityCreateActivity))
        })

        presenter.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so the snackbar handlers fire only
        // while the screen is started. EventBus rejects a second registration of the same
        // subscriber, so this pairing must stay balanced.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        presenter.onSaveInstanceState(outState)
    }

    override fun initViews() {
        // Every edit is sent to the presenter through nameTextWatcher.
        findViewById<EditText>(R.id.nameEditText).addTextChangedListener(nameTextWatcher())
        findViewById<FrameLayout>(R.id.iconEditButton).setOnClickListener {
            presenter.onClickIconEditButton()
        }
        // The name is trimmed before it is handed over, so "  Tea  " reaches the presenter as
        // "Tea".
        findViewById<Button>(R.id.createButton).setOnClickListener {
            findViewById<EditText>(R.id.nameEditText).run {
                presenter.onClickCreateButton(text.toString().trim())
            }
        }
        findViewById<LinearLayout>(R.id.categoryEditButton).setOnClickListener {
            presenter.onClickEditCategoryButton()
        }
    }

    override fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // supportActionBar is non-null here because the toolbar was set as the action bar on the
        // line above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            supportFinishAfterTransition()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * The cropped image from translatePickImage comes back here, and the presenter reads it from
     * the request code and data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun showIcon(icon: Bitmap) {
        findViewById<ImageView>(R.id.iconImageView).setImageBitmap(icon)
    }

    /**
     * A negative count is drawn in red and zero or more in the hint colour. For example, -3 shows
     * red and 0 shows the hint colour.
     */
    override fun showNameCount(count: Int) {
        findViewById<TextView>(R.id.nameCountTextView).text = "$count"
        if (count < 0) {
            findViewById<TextView>(R.id.nameCountTextView).setTextColor(ContextCompat.getColor(this, R.color.text_red))
        } else {
            findViewById<TextView>(R.id.nameCountTextView).setTextColor(ContextCompat.getColor(this, R.color.text_black_hint))
        }
    }

    override fun showCategory(category: CommunityCategoryValue) {
        findViewById<TextView>(R.id.categoryTextView).text = category.value
    }

    override fun showLoadingView() {
        ProgressDialog.show(supportFragmentManager)
    }

    override fun hideLoadingView() {
        ProgressDialog.dismiss(supportFragmentManager)
    }

    override fun showSelectCategoryDialog(value: CommunityCategoryValue) {
        // UNKNOWN is not offered as a selectable category
        val options: List<CharSequence> = CommunityCategoryValue.values().filter { it != CommunityCategoryValue.UNKNOWN }.map { it.value }
        val title = getString(R.string.communitycreate_dialog_title_category_edit)
        val dialog = CommonConfirmDialog.newInstance(
                title, null,
                options.toTypedArray(), value.ordinal,
                getString(R.string.button_done), getString(R.string.button_cancel))
        dialog.setCallbackListener(this@CommunityCreateActivity)

        // commitAllowingStateLoss lets the dialog be added even after onSaveInstanceState. Such a
        // dialog is not restored if the activity is recreated.
        supportFragmentManager.beginTransaction().apply {
            add(dialog, "category")
            commitAllowingStateLoss()
        }
    }

    override fun showCreateConfimDialog() {
        val dialog = CommonConfirmDialog.newInstance(
                null, getString(R.string.communitycreate_dialog_message_create),
                getString(R.string.communitycreate_dialog_button_create), getString(R.string.button_cancel))
        dialog.setCallbackListener(this@CommunityCreateActivity)

        supportFragmentManager.beginTransaction().apply {
            add(dialog, "create")
            commitAllowingStateLoss()
        }
    }

    override fun showError(t: Throwable) {
        ErrorHandlingHelper.handlingError(this@CommunityCreateActivity, t)
    }

    override fun translateFinish() {
        finish()
    }

    override fun translatePickImage() {
        CropImage.activity()
                .setAspectRatio(1, 1)
                .start(this@CommunityCreateActivity)
    }

    /**
     * Only the "create" tag is handled here. The name is read again and trimmed when the user
     * confirms, so any edit made while the dialog was open is what gets submitted.
     */
    override fun onPositiveButtonClicked(tag: String) {
        super.onPositiveButtonClicked(tag)
        when (tag) {
            "create" -> {
                findViewById<EditText>(R.id.nameEditText).run {
                    presenter.onClickCreateConfirmButton(text.toString().trim())
                }
            }
        }
    }
    /**
     * The selected position is the index into the filtered option list built in
     * showSelectCategoryDialog.
     */
    override fun onPositiveButtonClicked(tag: String, position: Int) {
        super.onPositiveButtonClicked(tag, position)
        when (tag) {
            "category" -> {
                presenter.onClickSelectedCategoryButton(position)
            }
        }
    }

    /**
     * The reply action opens a direct message screen for the sender's userNo.
     */
    @Subscribe fun onGcmMessageEvent(event: GcmMessageEvent) {
        Snackbar
                .make(mainView, event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply, {
                    startActivity(MessageActivity.createIntent(this@CommunityCreateActivity, event.userNo))
                })
                .show()
    }

    /**
     * The reply action opens the community thread identified by communityNo and parent.
     */
    @Subscribe fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        Snackbar
                .make(mainView, event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply, {
                    startActivity(CommunityMessageThreadActivity.createIntent(this@CommunityCreateActivity, event.communityNo, event.parent))
                })
                .show()
    }
    /**
     * Like notifications are informational only, so they get a short snackbar with no action.
     */
    @Subscribe fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        Snackbar
                .make(mainView, event.message, Snackbar.LENGTH_SHORT)
                .show()
    }

    inner class nameTextWatcher: TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // count is the number of characters just inserted at start, as TextWatcher defines it,
            // and s is asserted non-null before it is forwarded.
            presenter.onNameTextChanged(s!!, count)
        }
    }
}
