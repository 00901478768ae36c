/*
 * Screen contract for creating a community, covering the loading state, the chosen category, an
 * icon bitmap, a name count and errors, along with category and confirmation dialogs and image
 * picking.
 */
package com.abc.kamacho.presentation.view.view

import android.graphics.Bitmap
import android.view.View
import com.abc.kamacho.domain.value.CommunityCategoryValue
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

/**
 * Also receives confirm-dialog callbacks from AbsConfirmDialog.
 */
interface CommunityCreateView : AbsConfirmDialog.DialogCallbackListener {
    val mainView: View
    fun hideLoadingView()
    fun initToolbar()
    fun initViews()
    fun showCategory(category: CommunityCategoryValue)
    fun showCreateConfimDialog()
    fun showError(t: Throwable)
    fun showIcon(icon: Bitmap)
    fun showLoadingView()
    fun showNameCount(count: Int)
    fun showSelectCategoryDialog(value: CommunityCategoryValue)
    fun translateFinish()
    fun translatePickImage()
}
