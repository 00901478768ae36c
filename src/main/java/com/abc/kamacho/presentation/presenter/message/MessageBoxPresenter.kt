/*
 * Declares the contract between the message-box screen and its presenter. The screen forwards its
 * lifecycle calls, menu creation, pull-to-refresh and taps on list items, icons, menu entries and
 * delete buttons and dialogs. It holds no state of its own.
 */
package com.abc.kamacho.presentation.presenter.message

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import com.abc.kamacho.domain.model.message.MessageBoxModel

interface MessageBoxPresenter {

    fun onCreate(savedInstanceState: Bundle?)

    fun onResume()

    fun onDestroy()

    fun onSaveInstanceState(outState: Bundle?)

    fun onCreateNotificationOptionsMenu(menu: Menu, inflater: MenuInflater)

    fun onCreateDeleteOptionsMenu(menu: Menu, inflater: MenuInflater)

    fun onRefresh()

    fun onClickMessageBoxItem(messageBox: MessageBoxModel)

    fun onLongClickMessageBoxItem(messageBox: MessageBoxModel)

    fun onClickMessageBoxIcon(messageBox: MessageBoxModel)

    fun onClickMenuNotificationButton()

    fun onClickMenuDeleteButton()

    fun onClickDeleteDoneButton()

    fun onClickDeleteCancelButton()

    /**
     * In the implementation, this confirms deleting the single long-pressed entry. The select
     * variant below deletes every entry ticked in edit mode.
     */
    fun onClickDeleteDialogDoneButton()

    fun onClickSelectDeleteDialogDoneButton()
}
