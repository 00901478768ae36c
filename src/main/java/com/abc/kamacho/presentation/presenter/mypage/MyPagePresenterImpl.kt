/*
 * Drives the my-page screen: it loads the stored profile, settings and joined communities into
 * MyPageView, and sends profile, image and direct-message edits to the server. Image edits take
 * two steps. An edit button records in editImageType which image is being changed and opens the
 * picker. onActivityResult then sends the cropped result to the icon or header handler, which
 * encodes the image as WebP and calls saveEditProfile. Each server request runs on a new thread,
 * reports back on the main thread, and is held in disposables until onDestroy clears it.
 */
package com.abc.kamacho.presentation.presenter.mypage

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.design.widget.Snackbar
import android.view.View
import android.backport.webp.WebPFactory

import com.abc.kamacho.R
import com.abc.kamacho.data.entity.param.ProfileEditParam
import com.abc.kamacho.data.entity.param.SettingParam
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.usecase.community.GetMyCommunityListUseCase
import com.abc.kamacho.domain.usecase.mydata.GetMyDataUseCase
import com.abc.kamacho.domain.usecase.mydata.SaveMyDataUseCase
import com.abc.kamacho.domain.usecase.profile.ProfileEditUseCase
import com.abc.kamacho.domain.usecase.remoteconfig.GetStringRemoteConfigUseCase
import com.abc.kamacho.domain.usecase.setting.GetSettingUseCase
import com.abc.kamacho.domain.usecase.setting.SaveSettingUseCase
import com.abc.kamacho.domain.usecase.setting.SetDirectMessageUseCase
import com.abc.kamacho.domain.usecase.setting.SetSleepUseCase
import com.abc.kamacho.domain.value.AgeValue
import com.abc.kamacho.domain.value.RemoteConfigValue
import com.abc.kamacho.extension.imageview.isQrCode
import com.abc.kamacho.extension.imageview.trimng
import com.abc.kamacho.presentation.view.view.MyPageView
import com.abc.kamacho.util.EventTracker
import com.evernote.android.state.StateReflection
import com.evernote.android.state.StateSaver
import com.theartofdev.edmodo.cropper.CropImage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream

/**
 * マイページのPresenterクラス
 */
class MyPagePresenterImpl(
        val context: Context,
        val view: MyPageView,
        val mainView: View,
        private val getMyDataUseCase: GetMyDataUseCase,
        private val getSettingUseCase: GetSettingUseCase,
        private val getMyCommunityListUseCase: GetMyCommunityListUseCase,
        private val saveMyDataUseCase : SaveMyDataUseCase,
        private val profileEditUseCase: ProfileEditUseCase,
        private val setDirectMessageUseCase: SetDirectMessageUseCase,
        private val setSleepUseCase: SetSleepUseCase,
        private val saveSettingUseCase: SaveSettingUseCase,
        private val getStringRemoteConfigUseCase: GetStringRemoteConfigUseCase
): MyPagePresenter {

    /**
     * Holds every running profile and setting request so that onDestroy can dispose of them. It is
     * created lazily, on first use.
     */
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * onActivityResult reads this value to choose the icon or header handler, so the choice must
     * survive a recreation that happens between the button click and the crop result. StateSaver
     * writes it to the Bundle and restores it from the Bundle. It defaults to Icon.
     */
    @StateReflection
    private var editImageType = EditImageType.Icon

    /**
     * State is restored before anything else, so editImageType is correct before any result
     * arrives. The banner is requested after initViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        StateSaver.restoreInstanceState(this, savedInstanceState)
        view.initViews(mainView)

        showBanner()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        // A null bundle gives nothing to write to, so no state is saved.
        outState ?: return
        StateSaver.saveInstanceState(this, outState)
    }

    /**
     * Runs on every resume, so profile or setting changes saved while the screen was hidden are
     * shown on return.
     */
    override fun onResume() {
        view.showProfile(getMyDataUseCase.execute(Unit))
        view.showSetting(getSettingUseCase.execute(Unit))
        // blockingGet waits for the community list to arrive before passing it to the view.
        view.showCommunity(getMyCommunityListUseCase.execute(Unit).blockingGet())

    }


    /**
     * Disposes of in-flight requests, so their callbacks no longer reach the view.
     */
    override fun onDestroy() {
        disposables.clear()
    }

    override fun onCanceled(tag: String) {
        super.onCanceled(tag)
    }

    override fun onDismiss(tag: String) {
        super.onDismiss(tag)
    }

    override fun onNegativeButtonClicked(tag: String) {
        super.onNegativeButtonClicked(tag)
    }

    override fun onPositiveButtonClicked(tag: String) {
        super.onPositiveButtonClicked(tag)

    }

    override fun onPositiveButtonClicked(tag: String, selectedIndex: Int) {
        super.onPositiveButtonClicked(tag, selectedIndex)

    }

    /**
     * Only the crop request code is handled. A cancelled crop, or OK with a null result, does
     * nothing. Only the crop error code shows a snackbar.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result: CropImage.ActivityResult? = CropImage.getActivityResult(data)
            if (resultCode == RESULT_OK && result != null) {
                when (editImageType) {
                    EditImageType.Icon -> {
                        onIconActivityResult(uri = result.uri)
                    }
                    EditImageType.Header -> {
                        onHeaderActivityResult(uri = result.uri)
                    }
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Snackbar.make(mainView, R.string.mypage_toast_editimage_error, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * アイコン編集部分のフローが終わったあとの処理
     */
    private fun onIconActivityResult(uri: Uri) {
        // Loads the full bitmap from the cropped URI. When isQrCode is true, the method stops
        // after a snackbar, with no tracking and no upload.
        val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        val bitmapSize = 400
        val quality = 80

        //QRコードの場合は弾く
        if (bitmap.isQrCode()) {
            Snackbar.make(mainView, R.string.mypage_toast_qrcode, Snackbar.LENGTH_SHORT).show()
            return
        }

        val baos = ByteArrayOutputStream()

        // The icon passes 400, 1.0f and 1.0f to trimng. The header passes 420, 21.0f and 8.0f.
        val newpic = bitmap.trimng(bitmapSize, 1.0f, 1.0f)

        newpic.compress(Bitmap.CompressFormat.WEBP, quality, baos)

        // These native WebP bytes, encoded at quality 80, are what get uploaded as the image.
        val webpbyte = WebPFactory.nativeEncodeBitmap(newpic, quality)

        EventTracker.send(
                context,
                "MyPageScreen",
                "set_icon"
        )

        // The Icon value also chooses the success snackbar in saveEditProfile.
        this.saveEditProfile(ProfileEditParam(ProfileEditParam.ProfileEditValue.Icon, image = webpbyte))
    }

    /**
     * ヘッダ編集部分のフローが終わったあとの処理
     */
    private fun onHeaderActivityResult(uri: Uri) {

        // Same flow as the icon handler, but with different trimng arguments, a different tracking
        // event and the HeaderImage value.
        val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        val bitmapSize = 420
        val quality = 80

        //QRコードの場合は弾く
        if (bitmap.isQrCode()) {
            Snackbar.make(mainView, R.string.mypage_toast_qrcode, Snackbar.LENGTH_SHORT).show()
            return
        }

        val baos = ByteArrayOutputStream()

        val newpic = bitmap.trimng(bitmapSize, 21.0f, 8.0f)

        newpic.compress(Bitmap.CompressFormat.WEBP, quality, baos)

        val webpbyte = WebPFactory.nativeEncodeBitmap(newpic, quality)

        EventTracker.send(
                context,
                "MyPageScreen",
                "set_headerimage"
        )

        // The HeaderImage value chooses the header-done snackbar on success.
        this.saveEditProfile(ProfileEditParam(ProfileEditParam.ProfileEditValue.HeaderImage, image = webpbyte))

    }

    /**
     * アイコン編集ボタンクリック時
     */
    override fun onClickIconEditButton() {
        // Must be set before the picker opens, because the crop result only comes back through
        // onActivityResult.
        editImageType = EditImageType.Icon
        view.translatePickImageIcon()
    }

    /**
     * ヘッダ編集ボタンクリック時
     */
    override fun onClickHeaderEditButton() {
        editImageType = EditImageType.Header
        view.translatePickImageHeader()
    }

    /**
     * 名前編集ボタンクリック時
     */
    override fun onClickNameEditButton() {

        view.translateEditName()

    }

    /**
     * 年代編集ボタンクリック時
     */
    override fun onClickAgeEditButton() {
        // The dialog receives the age currently held in local my data, not a value fetched from
        // the server.
        view.showEditAgeDialog(getMyDataUseCase.execute(Unit).age)
    }

    /**
     * ダイレクトメッセージ編集ボタンを押下したときの処理.
     */
    override fun onClickDirectMessageEditButton() {
        view.showEditDirectMessageDialog(getSettingUseCase.execute(Unit).isDirectMessage)
    }

    /**
     * AlertDialog 選択後の処理
     */
    override fun onClickSelectedAgeButton(position: Int) {
        // position indexes AgeValue in declaration order, so it must be within AgeValue.values().
        // For example, position 2 sends and saves the id of the third entry.
        EventTracker.send(
                context,
                "MyPageScreen",
                "set_age",
                "age",
                AgeValue.values()[position].id.toString()
        )
        this.saveEditProfile(ProfileEditParam(ProfileEditParam.ProfileEditValue.Age, age = AgeValue.values()[position].id))
    }

    /**
     * AlertDialog 選択後の処理
     */
    override fun onClickSelectedDirectMessageButton(position: Int) {
        // The dialog position itself is sent as the directMessage value. Position 0 becomes
        // directMessage = 0.
        this.saveDirectMessage(position)
    }

    /**
     * マイコミュニティ一覧画面に遷移する処理.
     */
    override fun onClickMyCommunityListButton() {
        // The user number comes from locally stored my data.
        view.translateMyCommunityList(getMyDataUseCase.execute(Unit).userNo)
    }

    /**
     * マイコミュニティをクリックしたときの処理.
     */
    override fun onClickCommunityItem(community: CommunityModel) {
        view.translateCommunityDetail(community.no)
    }

    /**
     * プロフィール更新処理
     */
    private fun saveEditProfile(param: ProfileEditParam) {
        // On success, the name, comment, iconUrl, headerImageUrl and age from the response are
        // copied onto the stored my data. That data is saved and then read again to refresh the
        // profile. A snackbar follows only for Icon, HeaderImage or Age. Any other apiName shows
        // none.
        val disposable = profileEditUseCase.execute(param)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Runs when subscribeBy subscribes, before the request starts. Both onError
                    // and onSuccess hide this loading view again.
                    view.showLoadingView()
                }
                .subscribeBy(
                        onError = {
                            view.hideLoadingView()
                            view.showError(it)
                        },
                        onSuccess = {
                            val myData = getMyDataUseCase.execute(Unit)
                            myData.name = it.name
                            myData.comment = it.comment
                            myData.iconUrl = it.iconUrl
                            myData.headerImageUrl = it.headerImageUrl
                            myData.age = it.age

                            saveMyDataUseCase.execute(myData)
                            view.hideLoadingView()

                            view.showProfile(getMyDataUseCase.execute(Unit))

                            when (param.apiName) {
                                ProfileEditParam.ProfileEditValue.Icon -> {
                                    Snackbar.make(view.mainView, R.string.mypage_toast_edit_icon_done, Snackbar.LENGTH_SHORT).show()
                                }
                                ProfileEditParam.ProfileEditValue.HeaderImage -> {
                                    Snackbar.make(view.mainView, R.string.mypage_toast_edit_header_done, Snackbar.LENGTH_SHORT).show()
                                }
                                ProfileEditParam.ProfileEditValue.Age -> {
                                    Snackbar.make(view.mainView, R.string.mypage_toast_edit_age_done, Snackbar.LENGTH_SHORT).show()
                                }
                                else -> {

                                }
                            }

                        }
                )

        disposables.add(disposable)
    }


    /**
     * ダイレクトメッセージ設定を更新する処理.
     */
    private fun saveDirectMessage(messageValue: Int) {
        // The setting returned by the server is saved locally, then the settings are read back
        // through getSettingUseCase and shown with a done snackbar. On error, the loading view is
        // hidden and the error is shown.
        val disposable = setDirectMessageUseCase.execute(SettingParam(directMessage = messageValue))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view.showLoadingView()
                }
                .subscribeBy(
                        onError = {
                            view.hideLoadingView()
                            view.showError(it)
                        },
                        onSuccess = {
                            saveSettingUseCase.execute(it)

                            view.hideLoadingView()

                            view.showSetting(getSettingUseCase.execute(Unit))

                            Snackbar.make(view.mainView, R.string.mypage_toast_edit_direct_message_done, Snackbar.LENGTH_SHORT).show()

                        }
                )

        disposables.add(disposable)
    }

    /**
     * バナーのURLをRemoteConfigから受け取り、空でなければ表示する処理.
     */
    private fun showBanner() {
        // The banner URL is read once per onCreate, not on resume.
        val bannerUrl = getStringRemoteConfigUseCase.execute(RemoteConfigValue.MyPageBannerUrl)

        // A URL that is empty or only whitespace shows no banner.
        if (!bannerUrl.isBlank()) {
            view.showHeaderBannar(bannerUrl)
        }
    }


    /**
     * Tells onActivityResult which handler receives the cropped image. It is saved across
     * recreation through editImageType.
     */
    enum class EditImageType {
        Icon,
        Header,
    }

}
