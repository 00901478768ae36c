/*
 * Drives the community creation screen: it gathers a name, an icon and a category, checks them,
 * and submits them through CreateCommunityUseCase. Cropped images return through onActivityResult;
 * a QR-code image is refused, and any other is trimmed to a 400-pixel square, WebP-encoded into
 * iconImageData and shown. onClickCreateButton validates and opens a confirmation dialog, and its
 * OK runs onClickCreateConfirmButton, which validates again and calls createCommunity. The request
 * runs off the main thread, and its subscription is held in disposables so that onDestroy can
 * cancel it.
 */
package com.abc.kamacho.presentation.presenter.community

import android.app.Activity
import android.backport.webp.WebPFactory
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.design.widget.Snackbar

import com.abc.kamacho.R
import com.abc.kamacho.application.App
import com.abc.kamacho.data.entity.param.CommunityCreateParam
import com.abc.kamacho.domain.usecase.community.CreateCommunityUseCase
import com.abc.kamacho.domain.usecase.community.SaveLastCreateCommunityTimeUseCase
import com.abc.kamacho.domain.value.CommunityCategoryValue
import com.abc.kamacho.extension.imageview.isQrCode
import com.abc.kamacho.extension.imageview.trimng
import com.abc.kamacho.presentation.view.view.CommunityCreateView
import com.evernote.android.state.StateSaver
import com.theartofdev.edmodo.cropper.CropImage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

/**
 *
 * コミュニティー作成のプレゼンター
 */
class CommunityCreatePresenterImpl(
        val context: Context,
        val view: CommunityCreateView,
        private val createCommunityUseCase: CreateCommunityUseCase,
        private val saveLastCreateCommunityTimeUseCase: SaveLastCreateCommunityTimeUseCase) : CommunityCreatePresenter {
    /** リソース破棄用RX */
    private val disposables by lazy { CompositeDisposable() }

    /** カテゴリー */
    private var category: CommunityCategoryValue = CommunityCategoryValue.UNKNOWN

    /**
     * WebP icon bytes, null until an image is accepted; both create paths stop while it is null,
     * which makes the !! in createCommunity hold.
     */
    private var iconImageData: ByteArray? = null

    /**
     * コンストラクタ代替
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Restores this presenter's saved fields before the views are initialised.
        StateSaver.restoreInstanceState(this, savedInstanceState)

        // view初期化
        view.initViews()
        view.initToolbar()
        // コミュニティー名カウント初期化
        view.showNameCount(getCount(""))
    }

    /**
     * resume時
     */
    override fun onResume() {
        // Paired with onPause: the app-wide transition timer is stopped while this screen is in
        // front and started when it pauses.
        App.stopActivityTransitionTimer()
    }

    /**
     * pause時
     */
    override fun onPause() {
        App.startActivityTransitionTimer()
    }

    /**
     * 破棄
     */
    override fun onDestroy() {
        // Cancels a create request that is still running, so its callbacks do not reach a
        // destroyed view.
        disposables.dispose()
    }

    /**
     * 状態を保存
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        if (outState != null) {
            StateSaver.saveInstanceState(this, outState)
        }
    }

    /**
     * 結果を受け取った時
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only crop activity results are handled; a cancelled crop, neither OK nor the error code,
        // does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                onIconActivityResult(result.getUri())
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Snackbar.make(view.mainView,R.string.signup_toast_editimage_error,Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    private fun onIconActivityResult(uri: Uri){

        // Loads the full cropped image from its content URI on the calling thread.
        var bmp: Bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)

        // A QR-code image only shows a snackbar, and iconImageData keeps whatever it held before.
        if(bmp.isQrCode()){
            Snackbar.make(view.mainView,R.string.signup_toast_qrcode,Snackbar.LENGTH_SHORT).show()
        }else{
            val baos = ByteArrayOutputStream()
            // A 1:1 ratio takes a centred square whose side is the shorter edge, then scales it to
            // 400×400; for example, 600×800 crops 600×600 from y=100.
            bmp = bmp.trimng(400,1f,1f)
            bmp.compress(Bitmap.CompressFormat.WEBP, 80,baos)
            // The bytes kept for upload come from WebPFactory at quality 80, and the same trimmed
            // bitmap is shown as the preview.
            val imageData = WebPFactory.nativeEncodeBitmap(bmp,80)
            iconImageData = imageData

            view.showIcon(bmp)
        }
    }

    /**
     * コミュニティー名テキスト変更
     */
    override fun onNameTextChanged(s: CharSequence, count: Int) {
        view.showNameCount(getCount(s.toString()))
    }

    /**
     * アイコン編集ボタンクリック時
     */
    override fun onClickIconEditButton() {
        view.translatePickImage()
    }

    /**
     * カテゴリー編集ボタンクリック時
     */
    override fun onClickEditCategoryButton() {
        // カテゴリー選択ダイアログ表示
        view.showSelectCategoryDialog(category)
    }

    /**
     * 選択カテゴリー時
     */
    override fun onClickSelectedCategoryButton(position: Int) {
        // position indexes values() in declaration order; a position outside that range throws
        // ArrayIndexOutOfBoundsException.
        val selected = CommunityCategoryValue.values()[position]
        category = selected
        view.showCategory(selected)
    }

    /**
     * 作成確認でOK時
     */
    override fun onClickCreateConfirmButton(name: String) {

        // The same checks as onClickCreateButton, run again in the same order (empty name, too
        // many code points, no icon, UNKNOWN category); only the first failure is reported.
        if (name.isEmpty()) {
            Snackbar.make(view.mainView, R.string.communitycreate_toast_error_name_empty, Snackbar.LENGTH_SHORT).show()
            return
        }

        // 文字数オーバーなら戻す
        if (name.codePointCount(0, name.length) > context.resources.getInteger(R.integer.length_community_name)) {
            // An over-long name returns with no snackbar; the name count already shows a negative
            // remainder.
            return
        }

        if (iconImageData == null) {
            Snackbar.make(view.mainView, R.string.communitycreate_toast_error_image_empty, Snackbar.LENGTH_SHORT).show()
            return
        }

        if (category == CommunityCategoryValue.UNKNOWN) {
            Snackbar.make(view.mainView, R.string.communitycreate_toast_error_category_empty, Snackbar.LENGTH_SHORT).show()
            return
        }

        // コミュニティー作成
        createCommunity(name)
    }

    /**
     * 作成ボタンクリック時
     */
    override fun onClickCreateButton(name: String) {
        // 未入力エラー
        if (name.isEmpty()) {
            Snackbar.make(view.mainView, R.string.communitycreate_toast_error_name_empty, Snackbar.LENGTH_SHORT).show()
            return
        }

        // 文字数オーバーなら戻す
        if (name.codePointCount(0, name.length) > context.resources.getInteger(R.integer.length_community_name)) {
            return
        }

        if (iconImageData == null) {
            Snackbar.make(view.mainView, R.string.communitycreate_toast_error_image_empty, Snackbar.LENGTH_SHORT).show()
            return
        }

        if (category == CommunityCategoryValue.UNKNOWN) {
            Snackbar.make(view.mainView, R.string.communitycreate_toast_error_category_empty, Snackbar.LENGTH_SHORT).show()
            return
        }

        // 確認ダイアログを表示
        view.showCreateConfimDialog()
    }

    /**
     * コミュニティー作成
     */
    private fun createCommunity(name: String) {
        // The checks in onClickCreateConfirmButton guarantee a non-null icon and a category other
        // than UNKNOWN here.
        val param = CommunityCreateParam(name,category.id,iconImageData!!)
        // The use case is subscribed on a new thread and observed on the main thread. The loading
        // view appears on subscribe and is hidden on both success and error. On success, the
        // current time is saved in whole seconds (12345 ms gives 12) before the screen closes.
        val disposable = createCommunityUseCase.execute(param)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingView() }
                .subscribeBy(
                        onSuccess = {
                            view.hideLoadingView()
                            // 作成秒数を保存
                            saveLastCreateCommunityTimeUseCase.execute(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
                            // 画面を閉じる
                            view.translateFinish()
                        },
                        onError = {
                            view.hideLoadingView()
                            view.showError(it)
                        }
                )
        // Held so that onDestroy disposes it.
        disposables.add(disposable)
    }


    /**
     * 入力時のステータス文字数を取得
     */
    private fun getCount(text: String): Int {
        // The remaining count shown uses the length_community_name limit.
        val maxLen = context.resources.getInteger(R.integer.length_community_name)
        val textlen = text.length
        // Counts code points, not chars, so a surrogate pair uses one slot; the result goes
        // negative past the limit, as with a limit of 20 and 22 code points giving -2.
        return maxLen - text.codePointCount(0, textlen)
    }

}
