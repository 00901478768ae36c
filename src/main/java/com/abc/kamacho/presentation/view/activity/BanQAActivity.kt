/*
 * A screen whose contact button leads, through the presenter, to an email composer. onCreate
 * inflates the layout, injects the presenter through Kodein and then hands control to it; the
 * button click also goes back to the presenter, which can call translateContact. That method
 * prefills the mail with OS release, device, app version and user number, and shows a dialog when
 * the mail cannot be opened.
 */
package com.abc.kamacho.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import com.abc.kamacho.R
import com.abc.kamacho.data.datasource.cache.MyDataCacheImpl
import com.abc.kamacho.data.repository.mydata.MyDataRepositoryImpl
import com.abc.kamacho.di.module.presenter.ban.banQAPresenterModule
import com.abc.kamacho.domain.usecase.mydata.GetMyDataUseCase
import com.abc.kamacho.domain.usecase.mydata.GetMyDataUseCaseImpl
import com.abc.kamacho.presentation.presenter.ban.BanQAPresenter
import com.abc.kamacho.presentation.view.dialog.CommonConfirmDialog
import com.abc.kamacho.presentation.view.view.BanQAView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance

class BanQAActivity : AppCompatActivity(), BanQAView {

    private val injector = KodeinInjector()

    /**
     * Resolved by the injector, so it can only be read after inject runs in onCreate.
     */
    private val presenter: BanQAPresenter by injector.instance()

    /**
     * Looked up on each access, so it is only valid after setContentView.
     */
    override val mainView: View
        get() = findViewById(R.id.rootLayout) as LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_banned_qa)

        // The graph extends the application's Kodein and adds the presenter module, bound to this
        // activity as its view.
        injector.inject(Kodein {
            extend(appKodein())
            import(banQAPresenterModule(this@BanQAActivity))
        })

        presenter.onCreate(savedInstanceState)
    }

    override fun initViews() {
        (findViewById(R.id.contactButton) as Button).setOnClickListener {
            presenter.onClickContactButton()
        }
    }

    override fun translateContact() {
        try {
            val getMyDataUseCase: GetMyDataUseCase = GetMyDataUseCaseImpl(
                    MyDataRepositoryImpl(MyDataCacheImpl(this))
            )
            // The package lookup, the use case and startActivity share one try. Any failure, such
            // as no app handling the intent, shows the dialog below.
            val info: PackageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            val version: String? = info.versionName
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "message/rfc822"
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                putExtra(Intent.EXTRA_SUBJECT, "かまちょ お問い合わせ")
                // The body starts with a diagnostics line, for example
                // Android:9,Device:x,Version:1.0,ID:42; a null versionName is joined as the text
                // null.
                putExtra(Intent.EXTRA_TEXT,
                        "Android:" + Build.VERSION.RELEASE + ",Device:" + Build.DEVICE + ",Version:" + version + ",ID:" + getMyDataUseCase.execute(Unit).userNo + "\n" +
                                "※上記の内容は消さないでください" + "\n" +
                                "----------------------------" + "\n" +
                                "お問い合わせ内容を書いてください" + "\n"
                )
            }

            startActivity(intent)
        } catch (e: Exception) {
            val dialog = CommonConfirmDialog.newInstance(null, "メールアプリを開けません", null, getString(R.string.button_ok))

            supportFragmentManager.beginTransaction().apply {
                add(dialog, "")
                // commitAllowingStateLoss lets the dialog be added even after the activity state
                // has been saved.
                commitAllowingStateLoss()
            }
        }
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, BanQAActivity::class.java)
        }
    }
}
