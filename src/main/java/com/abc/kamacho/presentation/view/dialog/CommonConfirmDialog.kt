/*
 * Concrete confirmation dialog whose text, list and button labels start as plain fields. Those
 * fields are filled from the fragment arguments that its factories write. On first creation,
 * onCreate copies each argument into any field that is still unset. On recreation,
 * AbsConfirmDialog.onCreate restores the fields from saved state instead.
 */
package com.abc.kamacho.presentation.view.dialog

import android.os.Bundle
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class CommonConfirmDialog : AbsConfirmDialog() {

    /**
     * The names match the keys in AbsConfirmDialog, but here they address the arguments bundle
     * rather than saved state.
     */
    private enum class Key {
        TITLE, MESSAGE, ITEMS, ITEM_SELECTED, POSITIVE_TEXT, NEGATIVE_TEXT
    }

    override var title: CharSequence? = null

    override var message: CharSequence? = null

    override var items: Array<CharSequence>? = null

    /**
     * -1 marks this value as not yet loaded from the arguments.
     */
    override var itemSelected: Int = -1

    override var positiveButtonText: CharSequence? = null

    override var negativeButtonText: CharSequence? = null

    companion object {

        /**
         * This bundle replaces any existing arguments, so assign a callback listener after this
         * returns if its stored type is to survive.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(title: CharSequence? = null, message: CharSequence? = null, positiveButtonText: CharSequence? = null, negativeButtonText: CharSequence? = null): CommonConfirmDialog {
            return CommonConfirmDialog().apply {
                val bundle = Bundle()
                bundle.putCharSequence(Key.TITLE.name, title)
                bundle.putCharSequence(Key.MESSAGE.name, message)
                bundle.putCharSequence(Key.POSITIVE_TEXT.name, positiveButtonText)
                bundle.putCharSequence(Key.NEGATIVE_TEXT.name, negativeButtonText)
                arguments = bundle
            }
        }

        /**
         * items and itemSelected have no defaults, so Kotlin callers that skip the leading
         * arguments must pass them by name.
         */
        fun newInstance(title: CharSequence? = null, message: CharSequence? = null, items: Array<CharSequence>?, itemSelected: Int, positiveButtonText: CharSequence? = null, negativeButtonText: CharSequence? = null): CommonConfirmDialog {
            return CommonConfirmDialog().apply {
                val bundle = Bundle()
                bundle.putCharSequence(Key.TITLE.name, title)
                bundle.putCharSequence(Key.MESSAGE.name, message)
                bundle.putCharSequenceArray(Key.ITEMS.name, items)
                bundle.putInt(Key.ITEM_SELECTED.name, itemSelected)
                bundle.putCharSequence(Key.POSITIVE_TEXT.name, positiveButtonText)
                bundle.putCharSequence(Key.NEGATIVE_TEXT.name, negativeButtonText)
                arguments = bundle
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            title ?: run {
                title = arguments!!.getCharSequence(Key.TITLE.name)
            }
            message ?: run {
                message = arguments!!.getCharSequence(Key.MESSAGE.name)
            }
            items ?: run {
                items = arguments!!.getCharSequenceArray(Key.ITEMS.name)
            }
            // If the arguments hold no selection, as with the first factory, getInt returns 0;
            // items is then null, so the value is not used.
            if (itemSelected == -1) {
                itemSelected = arguments!!.getInt(Key.ITEM_SELECTED.name)
            }
            positiveButtonText ?: run {
                positiveButtonText = arguments!!.getCharSequence(Key.POSITIVE_TEXT.name)
            }
            negativeButtonText ?: run {
                negativeButtonText = arguments!!.getCharSequence(Key.NEGATIVE_TEXT.name)
            }
        }
    }

}
