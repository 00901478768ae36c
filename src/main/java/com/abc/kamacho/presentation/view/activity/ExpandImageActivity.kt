/*
 * Shows a single image, given by URL, full screen. createIntent puts the URL into the intent, and
 * onCreate reads it back inside the Kodein block, so it can be passed to the presenter module
 * alongside the activity. The activity also acts as ExpandImageView, letting the presenter call
 * initToolbar and showImage. Picasso loads the image asynchronously and the progress bar is hidden
 * on either outcome.
 */
package com.abc.kamacho.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.image.expandImagePresenterModule
import com.abc.kamacho.presentation.presenter.image.ExpandImagePresenter
import com.abc.kamacho.presentation.view.view.ExpandImageView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_expand_image.*

class ExpandImageActivity : AppCompatActivity(), ExpandImageView {
    companion object {
        /**
         * The intent key for the image URL, shared by createIntent and onCreate.
         */
        val EXTRA_URL = "url"

        @JvmStatic
        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, ExpandImageActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            return intent
        }
    }

    override fun getMainView(): View {
        return rootLayout
    }

    private val injector = KodeinInjector()

    private val presenter: ExpandImagePresenter by injector.instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_expand_image)

        injector.inject(Kodein {
            extend(appKodein())
            // Assigning to a non-null String throws if the extra is absent, so the screen must be
            // opened through createIntent.
            val url: String = this@ExpandImageActivity.intent.getStringExtra(EXTRA_URL)
            import(expandImagePresenterModule(this@ExpandImageActivity, this@ExpandImageActivity, url), allowOverride = false)
        })

        presenter.onCreate(savedInstanceState)
    }

    override fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The title is hidden so only the up arrow shows over the image.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    override fun showImage(url: String) {
        // Loading is asynchronous; the progress bar stays visible until one of the callbacks below
        // runs.
        Picasso.with(this)
                .load(url)
                .into(expandImageView, object : Callback {
                    override fun onSuccess() {
                        loadingProgressBar.visibility = View.GONE
                    }

                    override fun onError() {
                        loadingProgressBar.visibility = View.GONE
                        // On failure the bar is still hidden, so the user sees an empty view plus
                        // the toast instead of an endless spinner.
                        Toast.makeText(this@ExpandImageActivity, R.string.message_toast_expand_error, Toast.LENGTH_SHORT).show()
                    }

                })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                // If the screen was entered with a shared element transition, that transition
                // plays in reverse; otherwise the activity simply finishes.
                supportFinishAfterTransition()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
