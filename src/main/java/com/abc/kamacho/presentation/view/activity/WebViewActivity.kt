/*
 * Shows a page under a toolbar title. The title and page arrive as intent extras written by
 * createIntent, and onCreate passes them to the presenter's Kodein module. The activity implements
 * the WebViewView callbacks for setting up the views and toolbar, showing the title and loading
 * the URL. The layout is set before injection and presenter.onCreate, so these callbacks find
 * toolbar and webView whenever they run.
 */
package com.abc.kamacho.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import android.webkit.WebViewClient
import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.web.webViewPresenterModule
import com.abc.kamacho.presentation.presenter.web.WebViewPresenter
import com.abc.kamacho.presentation.view.view.WebViewView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import kotlinx.android.synthetic.main.activity_webview.*

/**
 * Shows one of the bundled html pages (url is the page name, e.g. "userpolicy") under a title.
 */
class WebViewActivity : AppCompatActivity(), WebViewView {

    companion object {
        /**
         * These keys are shared by createIntent, which writes the extras, and onCreate, which
         * reads them.
         */
        val EXTRA_TITLE = "title"
        val EXTRA_URL = "url"

        @JvmStatic
        fun createIntent(context: Context, title: String, url: String): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_URL, url)
            return intent
        }
    }

    // The presenter is resolved through this injector, which has bindings only after onCreate
    // calls inject.
    private val injector = KodeinInjector()

    private val presenter: WebViewPresenter by injector.instance()

    override val mainView: View
        get() = rootLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // The child container extends the application's Kodein, so the presenter module can
        // resolve app-wide bindings as well as the title and URL it captures.
        injector.inject(Kodein {
            extend(appKodein())
            import(webViewPresenterModule(this@WebViewActivity,
                    intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_URL)))
        })

        presenter.onCreate(savedInstanceState)
    }

    override fun initViews() {
        // Links inside the pages open here rather than in a browser.
        webView.webViewClient = WebViewClient()
    }

    override fun initToolbar() {
        setSupportActionBar(toolbar)
        // supportActionBar is non-null only after setSupportActionBar. This line and showTitle
        // therefore depend on that call having run first.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun showTitle(title: String) {
        supportActionBar!!.title = title
    }

    override fun showUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled in initToolbar closes this screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
