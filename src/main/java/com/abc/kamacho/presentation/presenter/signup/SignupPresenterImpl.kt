/*
 * Drives a sign-up screen. It restores state and sets up the view, updates a remaining-character
 * count as the name changes, and turns a cropped image into WebP bytes held as the icon. On a
 * valid sign-up click it runs SignupUseCase off the main thread while a loading view is shown. On
 * success it records the user with Crashlytics, Answers and Firebase Analytics, schedules a local
 * notification and starts push registration. Push registration fetches a token in an AsyncTask,
 * sends it through SetPushTokenUseCase and moves to the main screen whether that upload succeeds
 * or fails.
 */
package com.abc.kamacho.presentation.presenter.signup

import android.app.Activity
import android.backport.webp.WebPFactory
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.support.design.widget.Snackbar
import android.util.Log

import com.abc.kamacho.R
import com.abc.kamacho.data.entity.param.SettingPushTokenParam
import com.abc.kamacho.data.entity.param.SignupParam
import com.abc.kamacho.domain.model.session.SignupModel
import com.abc.kamacho.domain.usecase.session.SignupUseCase
import com.abc.kamacho.domain.usecase.setting.SetPushTokenUseCase
import com.abc.kamacho.extension.imageview.isQrCode
import com.abc.kamacho.extension.imageview.trimng
import com.abc.kamacho.presentation.view.view.SignupView
import com.abc.kamacho.util.EventTracker
import com.abc.kamacho.util.NotificationUtils
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.SignUpEvent
import com.evernote.android.state.StateSaver
import com.google.android.gms.gcm.GoogleCloudMessaging
import com.google.android.gms.iid.InstanceID
import com.google.firebase.analytics.FirebaseAnalytics
import com.theartofdev.edmodo.cropper.CropImage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.IOException

class SignupPresenterImpl(
        val context: Context,
        val view: SignupView,
        private val signupUseCase: SignupUseCase,
        internal val setPushTokenUseCase: SetPushTokenUseCase
) : SignupPresenter {

    /**
     * Created on first use and disposed in onDestroy. It holds the sign-up and push-token
     * subscriptions. Once disposed, a CompositeDisposable disposes anything added later at once,
     * so a push subscription added after onDestroy gets no callbacks.
     */
    internal val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Holds the WebP bytes of the accepted icon, or null while none has been chosen; a rejected
     * QR-code image leaves the earlier value in place. It is sent as the icon of SignupParam, and
     * whether it is null picks the analytics labels in signup.
     */
    private var iconImageData: ByteArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // State is restored before the views are built. The first count is for an empty name, so
        // it equals the whole length_name limit.
        StateSaver.restoreInstanceState(this, savedInstanceState)
        view.initViews()
        view.initToolbar()
        view.showNameCount(getCount(""))
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        outState?.let {
            StateSaver.saveInstanceState(this, it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the crop activity's request code is handled, and any other request is ignored.
        when (requestCode) {
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                val ret = CropImage.getActivityResult(data)
                // RESULT_OK takes the cropped image's Uri and the crop error code shows a
                // snackbar; other result codes, such as a cancel, do nothing.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val resultUri = ret.uri
                        onIconActivityResult(resultUri)
                    }
                        CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                            // エラー表示
                            Snackbar.make(view.mainView, R.string.signup_toast_editimage_error, Snackbar.LENGTH_SHORT).show()
                        }
                }
            }
        }
    }

    private fun onIconActivityResult(uri: Uri) {
        val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)

        // A QR-code image is refused with a snackbar, and neither the icon bytes nor the preview
        // change.
        if (bitmap.isQrCode()) {
            Snackbar.make(view.mainView, R.string.signup_toast_qrcode, Snackbar.LENGTH_SHORT).show()
            return
        }

        val out = ByteArrayOutputStream()
        val squareBitmap = bitmap.trimng(400, 1.0f, 1.0f)
        squareBitmap.compress(Bitmap.CompressFormat.WEBP, 80, out)
        // The result of trimng is WebP-encoded at quality 80 by WebPFactory. Those bytes become
        // iconImageData, and the same bitmap becomes the preview.
        iconImageData = WebPFactory.nativeEncodeBitmap(squareBitmap, 80)
        // プレビュー用のアイコン更新
        view.showIcon(squareBitmap)
    }

    override fun onNameTextChanged(s: CharSequence, count: Int) {
        // The count becomes negative once the name passes the limit.
        view.showNameCount(getCount(s.toString()))
    }

    override fun onClickIconEditButton() {
        // 画像change画面へのView
        view.translatePickImage()
    }

    override fun onClickSignupButton(name: String) {
        // Empty names and names over the limit are ignored without any message. This check counts
        // code points, like getCount.
        if (name.codePointCount(0, name.length) <= context.resources.getInteger(R.integer.length_name) && name.length != 0) {
            signup(name)
        }
    }

    override fun onClickUserPolicyButton() {
        // 規約
        view.translateUserPolicy()
    }

    override fun onClickPrivacyPolicyButton() {
        // 個人情報保護法
        view.translatePrivacyPolicy()
    }

    /**
     * Sends the name and the current icon bytes, where null means no icon, to SignupUseCase. The
     * loading view appears on subscribe and stays up after success, because only the
     * push-registration step hides it before moving to the main screen. On error it is hidden and
     * the error is shown, so the user stays on this screen.
     */
    fun signup(name: String) {

        // サインアップ
        val signUpParam = SignupParam(name = name, icon = iconImageData)
        // subscribeOn a new thread keeps the use case off the UI thread, and observeOn the main
        // thread lets the callbacks touch the view.
        val signUpDisposable =
                signupUseCase.execute(signUpParam)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { view.showLoadingView() }
                        .subscribeBy(
                                onSuccess = { signupModel: SignupModel ->

                                    if (iconImageData == null) {
                                        // With no icon, only Answers records the sign-up; with an
                                        // icon, EventTracker also gets the set_icon and
                                        // icon_change events.
                                        Answers.getInstance().logSignUp(SignUpEvent()
                                                .putMethod("icon empty")
                                                .putSuccess(true))
                                    } else {
                                        EventTracker.send(context, "SignupScreen", "set_icon")
                                        EventTracker.send(context, "SignupScreen", "icon_change")
                                        // for Fabric Signup event
                                        Answers.getInstance().logSignUp(SignUpEvent()
                                                .putMethod("icon set")
                                                .putSuccess(true))
                                    }

                                    //for Fabric Crashlytics
                                    Crashlytics.setInt("userno", signupModel.myData.userNo)
                                    Crashlytics.setUserIdentifier(signupModel.myData.userNo.toString())
                                    // for Firebase Analytics
                                    FirebaseAnalytics.getInstance(context).setUserId(signupModel.myData.userNo.toString())

                                    val isSetIcon = if (iconImageData == null) {
                                        "0"
                                    } else {
                                        "1"
                                    }
                                    FirebaseAnalytics.getInstance(context).setUserProperty("set_icon", isSetIcon)

                                    EventTracker.send(context, "SignupScreen", "entry")

                                    // registration local push
                                    startLocalNotificationAlarm()

                                    // プッシュサーバー登録
                                    startPushRegistration()
                                },
                                onError = {
                                    view.hideLoadingView()
                                    Answers.getInstance().logSignUp(SignUpEvent()
                                            .putSuccess(false))
                                    view.showError(it)
                                })
        disposables.add(signUpDisposable)

    }


    private fun startPushRegistration() {

        // getToken blocks on network I/O, so it runs in doInBackground on a worker thread. The
        // view is touched only from main-thread callbacks.
        val task = object : AsyncTask<Void, Void, Void?>() {

            override fun doInBackground(vararg params: Void): Void? {

                try {
                    // InstanceIDの利用
                    val instanceID = InstanceID.getInstance(context)

                    val regId = instanceID.getToken("YOUR_GCM_SENDER_ID", GoogleCloudMessaging.INSTANCE_ID_SCOPE)
                    Log.v("GCM", "regId obtained")

                    // プッシュトークン登録
                    val pushTokenDisposable =
                            setPushTokenUseCase.execute(SettingPushTokenParam(
                                    atoken = regId))
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe {
                                    }.subscribeBy(onComplete = {
                                        view.hideLoadingView()
                                        view.translateMain()
                                    }, onError = {
                                view.hideLoadingView()
                                view.translateMain()
                            })
                    // This add runs on the worker thread. The upload's completion and its error
                    // both hide the loading view and open the main screen, so a failed token
                    // upload still ends the sign-up flow.
                    disposables.add(pushTokenDisposable)

                } catch (e: IOException) {
                    // If getToken throws IOException, no token is sent. The same hide-and-navigate
                    // step is posted to the main thread, because the view must not be touched from
                    // doInBackground.
                    AndroidSchedulers.mainThread().scheduleDirect {
                        view.hideLoadingView()
                        view.translateMain()
                    }
                }

                return null
            }
        }

        task.execute()

    }

    /**
     * Returns the length_name limit minus the name's code-point count, so a surrogate pair such as
     * an emoji counts once. For example, with a limit of 10, "a😀" has length 3 but 2 code points,
     * giving 8.
     */
    private fun getCount(name: String): Int {
        // 日本語対応
        return context.resources.getInteger(R.integer.length_name) - name.codePointCount(0, name.length)
    }

    private fun startLocalNotificationAlarm() {
        // Runs on each successful sign-up. It cancels notification id 1 before setting id 1 again
        // with 172800 and 86400, so repeated sign-ups reuse the one id.
        NotificationUtils.cancelLocalNotification(context, 1)
        NotificationUtils.setLocalNotification(context, 1, 172800, 86400)
    }
}
