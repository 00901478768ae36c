/*
 * Base for confirmation dialogs built as an AlertDialog from a title, a message, an optional
 * single-choice list and up to two buttons. Subclasses hold those values in the abstract
 * properties. onCreate restores the properties from saved state and onSaveInstanceState writes
 * them back, so the dialog is rebuilt the same way after recreation. onCreateDialog adds only the
 * parts that are non-null. Button clicks, cancel and dismiss are passed to callbackListener with
 * the fragment tag, and nothing is sent when the tag is null.
 */
package com.abc.kamacho.presentation.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import com.abc.kamacho.R

abstract class AbsConfirmDialog : AbsCallbackDialog<AbsConfirmDialog.DialogCallbackListener>() {

    private enum class Key {
        TITLE, MESSAGE, ITEMS, ITEM_SELECTED, POSITIVE_TEXT, NEGATIVE_TEXT
    }

    /**
     * Each method has an empty default body, so a listener overrides only the events it needs; the
     * tag tells it which dialog fired.
     */
    interface DialogCallbackListener {
        fun onDismiss(tag: String) {}
        fun onCanceled(tag: String) {}
        fun onPositiveButtonClicked(tag: String) {}
        fun onPositiveButtonClicked(tag: String, position: Int) {}
        fun onNegativeButtonClicked(tag: String) {}
    }

    protected abstract var title: CharSequence?

    protected abstract var message: CharSequence?

    protected abstract var items: Array<CharSequence>?

    protected abstract var itemSelected: Int

    protected abstract var positiveButtonText: CharSequence?

    protected abstract var negativeButtonText: CharSequence?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs only on recreation; on first creation the subclass supplies the properties.
        savedInstanceState?.apply {
            title = getCharSequence(Key.TITLE.name)
            message = getCharSequence(Key.MESSAGE.name)
            items = getCharSequenceArray(Key.ITEMS.name)
            itemSelected = getInt(Key.ITEM_SELECTED.name)
            positiveButtonText = getCharSequence(Key.POSITIVE_TEXT.name)
            negativeButtonText = getCharSequence(Key.NEGATIVE_TEXT.name)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder: AlertDialog.Builder = AlertDialog.Builder(activity as Context, R.style.AlertDialogTheme)

        title?.let {
            builder.setTitle(it)
        }

        message?.let {
            builder.setMessage(it)
        }

        items?.let {
            // itemSelected is the checked row, and -1 leaves no row checked. Each tap overwrites
            // it, so the positive button and the saved state both see the latest choice.
            builder.setSingleChoiceItems(it, itemSelected, object : DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    itemSelected = which
                }
            })
        }

        positiveButtonText?.let {
            builder.setPositiveButton(it, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // With a list, the chosen row is reported: 2 after tapping the third item, or
                    // -1 if the list started at -1 and nothing was picked.
                    if (tag != null) when (items) {
                        null -> callbackListener?.onPositiveButtonClicked(tag)
                        else -> callbackListener?.onPositiveButtonClicked(tag, itemSelected)
                    }
                }

            })
        }


        negativeButtonText?.let {
            builder.setNegativeButton(it, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    if (tag != null) callbackListener?.onNegativeButtonClicked(tag)
                }

            })
        }

        val dialog: Dialog = builder.create()

        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)

        outState?.putCharSequence(Key.TITLE.name, title)
        outState?.putCharSequence(Key.MESSAGE.name, message)
        outState?.putCharSequenceArray(Key.ITEMS.name, items)
        outState?.putInt(Key.ITEM_SELECTED.name, itemSelected)
        outState?.putCharSequence(Key.POSITIVE_TEXT.name, positiveButtonText)
        outState?.putCharSequence(Key.NEGATIVE_TEXT.name, negativeButtonText)
    }

    /**
     * AlertDialog buttons close the dialog, so this also fires after a button callback. It also
     * fires after onCancel when the dialog is cancelled.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)

        if (tag != null) callbackListener?.onDismiss(tag)
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)

        if (tag != null) callbackListener?.onCanceled(tag)
    }

}
