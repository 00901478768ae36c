/*
 * Full-screen, non-cancelable progress overlay kept as a single fragment per FragmentManager and
 * found by a fixed tag. The static show finds or creates the instance, removes it first if it is
 * already added, then adds it and runs the transactions at once. The static dismiss removes the
 * instance if one is present.
 */
package com.abc.kamacho.presentation.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatDialogFragment
import android.view.Window
import android.view.WindowManager
import com.abc.kamacho.R
import kotlin.jvm.JvmStatic

class ProgressDialog : AppCompatDialogFragment() {

    companion object {

        @JvmStatic
        private fun newInstance(): ProgressDialog {
            return ProgressDialog()
        }

        @JvmStatic
        private fun getInstance(manager: FragmentManager): ProgressDialog? {
            // The companion object's string form serves as the fragment tag
            return (manager.findFragmentByTag(ProgressDialog.toString()) as? ProgressDialog)
        }

        @JvmStatic
        fun show(manager: FragmentManager) {
            var progressFragment: ProgressDialog? = getInstance(manager)

            if (progressFragment == null) {
                progressFragment = newInstance()
            }

            if (progressFragment.isAdded) {
                dismiss(manager)
            }

            // With cancel turned off, only dismiss(manager) removes the overlay.
            progressFragment.isCancelable = false
            // commitAllowingStateLoss avoids an exception when state has already been saved, but
            // this add can then be lost on restore.
            manager.beginTransaction().apply {
                add(progressFragment, ProgressDialog.toString())
            }.commitAllowingStateLoss()
            // This runs the queued remove and add now, so the dialog is attached when show
            // returns.
            manager.executePendingTransactions()
        }

        @JvmStatic
        fun dismiss(manager: FragmentManager) {
            getInstance(manager)?.dismissAllowingStateLoss()
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(activity as Context).apply {
            // The title feature must be requested before setContentView, and the transparent
            // background leaves only the layout's content visible.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(R.layout.dialog_progress)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

}
