/*
 * Base for dialog fragments that report back to a listener of type Interface and keep that link
 * when the fragment is recreated. Assigning callbackListener records in the arguments whether the
 * listener is the activity, a fragment or something else. A fragment listener is also set as the
 * target fragment. onAttach reads that record and reassigns the listener from the attaching
 * context or from the target fragment. show and dismiss run only when App.canUseFragment is true,
 * and they drop an IllegalStateException instead of crashing.
 */
package com.abc.kamacho.presentation.view.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.abc.kamacho.application.App

/**
 * Interface is erased at runtime, so the casts to it in onAttach are unchecked and do not confirm
 * that the object implements it.
 */
@Suppress("UNCHECKED_CAST")
abstract class AbsCallbackDialog<Interface> : DialogFragment() {

    private enum class Key {
        LISTENER_TYPE
    }

    private enum class ListenerType {
        ACTIVITY, FRAGMENT, OTHER
    }

    var callbackListener: Interface? = null
        set(listener) {
            field = listener

            val type: ListenerType?

            when (listener) {
                null -> {
                    type = null
                    setTargetFragment(null, 0)
                }
                is Activity -> {
                    type = ListenerType.ACTIVITY
                    setTargetFragment(null, 0)
                }
                is Fragment -> {
                    type = ListenerType.FRAGMENT
                    // The fragment manager keeps the target fragment across recreation, and
                    // onAttach reads it back for the FRAGMENT case.
                    setTargetFragment(listener, 0)
                }
                else -> {
                    // A listener of any other kind is recorded as OTHER but never restored, so
                    // after recreation it stays null until it is assigned again.
                    type = ListenerType.OTHER
                    setTargetFragment(null, 0)
                }
            }

            // A factory that later replaces the arguments drops the stored type, so assign the
            // listener after the arguments are set.
            if (arguments == null) {
                arguments = Bundle()
            }

            // Stored so the listener can be reattached in onAttach after recreation
            arguments!!.putSerializable(Key.LISTENER_TYPE.name, type)
        }

    /** The same as assigning callbackListener, in the call form the screens use. */
    @JvmName("assignCallbackListener") fun setCallbackListener(listener: Interface?) { callbackListener = listener }

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        val type: ListenerType? = (arguments?.getSerializable(Key.LISTENER_TYPE.name) as? ListenerType)

        when (type) {
            ListenerType.ACTIVITY -> {
                // The reassignment goes through the setter again, which writes the same type back
                // into the arguments.
                callbackListener = (context as? Interface)
            }
            ListenerType.FRAGMENT -> {
                callbackListener = (targetFragment as? Interface)
            }
            else -> {}
        }

    }

    override fun show(manager: FragmentManager?, tag: String?) {
        if (App.canUseFragment) {
            try {
                super.show(manager, tag)
            } catch (e: IllegalStateException) {
                // ignored
            }
        }
    }

    override fun dismiss() {
        if (App.canUseFragment) {
            try {
                super.dismiss()
            } catch (e: IllegalStateException) {
                // ignored
            }
        }
    }

}
