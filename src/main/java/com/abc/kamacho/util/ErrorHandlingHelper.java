/*
 * Turns a failed network call into a dialog on the given activity, choosing text, buttons and
 * follow-up by the RetrofitException kind. Both overloads have the same body: each posts a
 * Runnable to a Handler, checks that the activity is still usable, parses the exception message as
 * JSON holding a code and a message, and adds a CommonConfirmDialog through a fragment
 * transaction. When parsing fails, or the kind carries no server text, a generic network-error
 * dialog appears instead. Some kinds attach a listener that finishes the activity on dismiss, and
 * the version kind first opens the store page. Other throwables are ignored.
 */
package com.abc.kamacho.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.abc.kamacho.R;
import com.abc.kamacho.data.exception.RetrofitException;
import com.abc.kamacho.presentation.view.activity.BanQAActivity;
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog;
import com.abc.kamacho.presentation.view.dialog.CommonConfirmDialog;

import org.json.JSONObject;

/**
 * Holds no state; all work happens in the two static overloads.
 */
public class ErrorHandlingHelper {

    /**
     * AppCompatActivity extends FragmentActivity, so callers holding an AppCompatActivity bind to
     * this overload and callers holding only a FragmentActivity bind to the second one; the
     * behaviour is the same.
     */
    public static void handlingError(final AppCompatActivity activity, final Throwable throwable) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread, or the constructor throws.
        Handler handler = new Handler();
        // Posting defers the work to a later pass of that thread's message loop, so the finishing
        // check below sees the activity's state when the Runnable runs, not when handlingError was
        // called.
        handler.post(new Runnable() {

            @Override
            public void run() {

                // A null or finishing activity gets no dialog, and the error is dropped without
                // any report.
                if (activity != null && !activity.isFinishing()) {

                    // Any other Throwable, including null, falls through with no dialog at all.
                    if (throwable instanceof RetrofitException) {

                        final RetrofitException retrofitException = (RetrofitException) throwable;
                        // Each branch below adds a dialog, either the parsed one or the generic
                        // fallback.
                        switch (retrofitException.getKind()) {
                            case BAN:
                                try {
                                    // The exception message is expected to be a JSON object; text
                                    // that is not one throws here and lands in the catch below.
                                    JSONObject jsonObject = new JSONObject(retrofitException.getMessage());
                                    // fails when the response has no code
                                    jsonObject.getString("code");
                                    // A missing message key also throws JSONException. Literal
                                    // backslash-n pairs in the server text become real line
                                    // breaks; for example, the text a\nb (backslash then n) shows
                                    // as two lines, a and b.
                                    String message = jsonObject.getString("message").replace("\\n", "\n");

                                    // BAN is the only kind that gets two buttons, the contact
                                    // label and the OK label, and it has no title.
                                    CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null, message,
                                            activity.getString(R.string.button_contact), activity.getString(R.string.button_ok));
                                    // commitAllowingStateLoss lets the add go through even after
                                    // the activity has saved its state, where commit() would
                                    // throw; the dialog can then be lost if the activity is later
                                    // restored.
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    // Every dialog in this class is added with the same empty tag,
                                    // and nothing checks for one already showing, so repeated
                                    // errors stack separate dialogs.
                                    fragmentTransaction.add(dialog, "");
                                    fragmentTransaction.commitAllowingStateLoss();
                                    // The listener is attached after commit; the commit only
                                    // schedules the add, and the callbacks fire later, on user
                                    // action.
                                    dialog.setCallbackListener(new AbsConfirmDialog.DialogCallbackListener() {
                                        @Override
                                        public void onPositiveButtonClicked(String tag) {
                                            // Opens BanQAActivity; this activity is finished
                                            // separately, in onDismiss.
                                            activity.startActivity(BanQAActivity.createIntent(activity));
                                        }

                                        @Override
                                        public void onPositiveButtonClicked(String tag, int pos) {

                                        }

                                        @Override
                                        public void onNegativeButtonClicked(String tag) {

                                        }

                                        @Override
                                        public void onCanceled(String tag) {

                                        }

                                        @Override
                                        public void onDismiss(String tag) {
                                            // Dismissal finishes the activity; the other callbacks
                                            // here do nothing.
                                            activity.finish();
                                        }
                                    });

                                } catch (Exception e) {
                                    // Fallback for an unreadable body: the generic network-error
                                    // text with only OK and no listener, so the activity stays
                                    // open.
                                    CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null,
                                            activity.getString(R.string.dialog_message_error_network), null, activity.getString(R.string.button_ok));
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.add(dialog, "");
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                                break;

                            // Maintenance and access-token errors share one path: server text, OK
                            // only, and the activity finishes when the dialog is dismissed.
                            case MAINTENANCE:
                            case ACCESSTOKEN:
                                try {
                                    JSONObject jsonObject = new JSONObject(retrofitException.getMessage());
                                    // fails when the response has no code
                                    jsonObject.getString("code");
                                    String message = jsonObject.getString("message").replace("\\n", "\n");

                                    CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null, message, null, activity.getString(R.string.button_ok));
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.add(dialog, "");
                                    fragmentTransaction.commitAllowingStateLoss();
                                    dialog.setCallbackListener(new AbsConfirmDialog.DialogCallbackListener() {
                                        @Override
                                        public void onPositiveButtonClicked(String tag) {

                                        }

                                        @Override
                                        public void onPositiveButtonClicked(String tag, int pos) {

                                        }

                                        @Override
                                        public void onNegativeButtonClicked(String tag) {

                                        }

                                        @Override
                                        public void onCanceled(String tag) {

                                        }

                                        @Override
                                        public void onDismiss(String tag) {
                                            // Finishing here is the only effect of these errors
                                            // beyond the dialog itself.
                                            activity.finish();
                                        }
                                    });

                                } catch (Exception e) {
                                    // Unlike the parsed path, this fallback attaches no listener,
                                    // so a maintenance or token error with an unreadable body
                                    // leaves the activity running.
                                    CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null,
                                            activity.getString(R.string.dialog_message_error_network), null, activity.getString(R.string.button_ok));
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.add(dialog, "");
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                                break;

                            // PARAM and UNKNOWN show the server text but attach no listener, so
                            // the activity keeps running after the dialog closes.
                            case PARAM:
                            case UNKNOWN:
                                try {
                                    JSONObject jsonObject = new JSONObject(retrofitException.getMessage());
                                    // fails when the response has no code
                                    jsonObject.getString("code");
                                    String message = jsonObject.getString("message").replace("\\n", "\n");

                                    CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null, message, null, activity.getString(R.string.button_ok));
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.add(dialog, "");
                                    fragmentTransaction.commitAllowingStateLoss();

                                } catch (Exception e) {
                                    CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null,
                                            activity.getString(R.string.dialog_message_error_network), null, activity.getString(R.string.button_ok));
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.add(dialog, "");
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                                break;

                            // VERSION shows the server text; dismissal then sends the user to the
                            // store listing and finishes the activity.
                            case VERSION:
                                try {
                                    JSONObject jsonObject = new JSONObject(retrofitException.getMessage());
                                    // fails when the response has no code
                                    jsonObject.getString("code");
                                    String message = jsonObject.getString("message").replace("\\n", "\n");

                                    CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null, message, null, activity.getString(R.string.button_ok));
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.add(dialog, "");
                                    fragmentTransaction.commitAllowingStateLoss();
                                    dialog.setCallbackListener(new AbsConfirmDialog.DialogCallbackListener() {
                                        @Override
                                        public void onPositiveButtonClicked(String tag) {

                                        }

                                        @Override
                                        public void onPositiveButtonClicked(String tag, int pos) {

                                        }

                                        @Override
                                        public void onNegativeButtonClicked(String tag) {

                                        }

                                        @Override
                                        public void onCanceled(String tag) {

                                        }

                                        @Override
                                        public void onDismiss(String tag) {
                                            Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=" + "com.abc.kamacho"));
                                            activity.startActivity(marketIntent);
                                            // Finishing after startActivity leaves the store page
                                            // in front and removes this screen from the task.
                                            activity.finish();
                                        }
                                    });

                                } catch (Exception e) {
                                    // An unreadable version response gets the generic dialog only,
                                    // with no redirect to the store and no finish.
                                    CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null,
                                            activity.getString(R.string.dialog_message_error_network), null, activity.getString(R.string.button_ok));
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.add(dialog, "");
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                                break;

                            // Transport, HTTP and unexpected failures, and any other kind, skip
                            // parsing and show the generic network-error text with OK only; no
                            // listener is set, so the activity stays open.
                            case NETWORK:
                            case HTTP:
                            case UNEXPECTED:
                            default:
                                CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null,
                                        activity.getString(R.string.dialog_message_error_network), null, activity.getString(R.string.button_ok));
                                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.add(dialog, "");
                                fragmentTransaction.commitAllowingStateLoss();
                                break;

                        }
                    }
                }
            }
        });
    }

    /**
     * Same logic for a plain FragmentActivity; the two overloads share no code, so a change to one
     * has to be mirrored in the other to keep their behaviour the same.
     */
    public static void handlingError(final FragmentActivity activity, final Throwable throwable) {
        // As in the first overload, the Handler binds to the calling thread's Looper.
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {

                // The check runs inside the posted Runnable, so an activity that began finishing
                // after the call still gets no dialog.
                if (activity != null && !activity.isFinishing()) {

                    // Throwables that are not a RetrofitException produce nothing here either.
                    if (throwable instanceof RetrofitException) {
                        final RetrofitException retrofitException = (RetrofitException) throwable;
                        switch (retrofitException.getKind()) {
                            case BAN:
                                try {
                                    // Any failure from here through the listener setup drops into
                                    // the catch, which shows the generic dialog.
                                    JSONObject jsonObject = new JSONObject(retrofitException.getMessage());
                                    // fails when the response has no code
                                    jsonObject.getString("code");
                                    // Both code and message must be present; escaped newlines in
                                    // the message turn into real line breaks.
                                    String message = jsonObject.getString("message").replace("\\n", "\n");

                                    // No title, and the contact and OK labels, matching the first
                                    // overload.
                                    CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null, message,
                                            activity.getString(R.string.button_contact), activity.getString(R.string.button_ok));
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.add(dialog, "");
                                    // Allowing state loss keeps a late error from throwing after
                                    // onSaveInstanceState, at the risk of losing the dialog.
                                    fragmentTransaction.commitAllowingStateLoss();
                                    // The callbacks capture the final activity parameter, so they
                                    // act on the same activity that showed the dialog.
                                    dialog.setCallbackListener(new AbsConfirmDialog.DialogCallbackListener() {
                                        @Override
                                        public void onPositiveButtonClicked(String tag) {
                                            // createIntent receives the FragmentActivity as its
                                            // Context.
                                            activity.startActivity(BanQAActivity.createIntent(activity));
                                        }

                                        @Override
                                        public void onPositiveButtonClicked(String tag, int pos) {

                                        }

                                        @Override
                                        public void onNegativeButtonClicked(String tag) {

                                        }

                                        @Override
                                        public void onCanceled(String tag) {

                                        }

                                        @Override
                                        public void onDismiss(String tag) {
                                            // The ban flow ends this activity once the dialog is
                                            // dismissed.
                                            activity.finish();
                                        }
                                    });

                                } catch (Exception e) {
                                    // Parse failure on a ban response shows the generic text with
                                    // no contact button and no finish.
                                    CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null,
                                            activity.getString(R.string.dialog_message_error_network), null, activity.getString(R.string.button_ok));
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.add(dialog, "");
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                                break;

                            // Maintenance and access-token responses: server text, OK only, and
                            // the activity finishes on dismiss.
                            case MAINTENANCE:
                            case ACCESSTOKEN:
                                try {
                                    JSONObject jsonObject = new JSONObject(retrofitException.getMessage());
                                    // fails when the response has no code
                                    jsonObject.getString("code");
                                    String message = jsonObject.getString("message").replace("\\n", "\n");

                                    CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null, message, null, activity.getString(R.string.button_ok));
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.add(dialog, "");
                                    fragmentTransaction.commitAllowingStateLoss();
                                    dialog.setCallbackListener(new AbsConfirmDialog.DialogCallbackListener() {
                                        @Override
                                        public void onPositiveButtonClicked(String tag) {

                                        }

                                        @Override
                                        public void onPositiveButtonClicked(String tag, int pos) {

                                        }

                                        @Override
                                        public void onNegativeButtonClicked(String tag) {

                                        }

                                        @Override
                                        public void onCanceled(String tag) {

                                        }

                                        @Override
                                        public void onDismiss(String tag) {
                                            // Closing the dialog is what ends the activity; the
                                            // button callbacks are empty.
                                            activity.finish();
                                        }
                                    });

                                } catch (Exception e) {
                                    // No listener on this fallback, so the activity survives an
                                    // unreadable maintenance or token response.
                                    CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null,
                                            activity.getString(R.string.dialog_message_error_network), null, activity.getString(R.string.button_ok));
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.add(dialog, "");
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                                break;

                            // These kinds inform only; without a listener nothing happens after
                            // the dialog closes.
                            case PARAM:
                            case UNKNOWN:
                                try {
                                    JSONObject jsonObject = new JSONObject(retrofitException.getMessage());
                                    // fails when the response has no code
                                    jsonObject.getString("code");
                                    String message = jsonObject.getString("message").replace("\\n", "\n");

                                    CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null, message, null, activity.getString(R.string.button_ok));
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.add(dialog, "");
                                    fragmentTransaction.commitAllowingStateLoss();

                                } catch (Exception e) {
                                    // Same generic fallback as the other parsed kinds.
                                    CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null,
                                            activity.getString(R.string.dialog_message_error_network), null, activity.getString(R.string.button_ok));
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.add(dialog, "");
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                                break;

                            // The version path parses the same JSON shape as the others; only its
                            // dismiss action differs.
                            case VERSION:
                                try {
                                    JSONObject jsonObject = new JSONObject(retrofitException.getMessage());
                                    // fails when the response has no code
                                    jsonObject.getString("code");
                                    String message = jsonObject.getString("message").replace("\\n", "\n");

                                    CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null, message, null, activity.getString(R.string.button_ok));
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.add(dialog, "");
                                    fragmentTransaction.commitAllowingStateLoss();
                                    dialog.setCallbackListener(new AbsConfirmDialog.DialogCallbackListener() {
                                        @Override
                                        public void onPositiveButtonClicked(String tag) {

                                        }

                                        @Override
                                        public void onPositiveButtonClicked(String tag, int pos) {

                                        }

                                        @Override
                                        public void onNegativeButtonClicked(String tag) {

                                        }

                                        @Override
                                        public void onCanceled(String tag) {

                                        }

                                        @Override
                                        public void onDismiss(String tag) {
                                            // Opens the store details page for the fixed package
                                            // id.
                                            Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=" + "com.abc.kamacho"));
                                            activity.startActivity(marketIntent);
                                            // Called after startActivity so the store page opens
                                            // before this activity closes.
                                            activity.finish();
                                        }
                                    });

                                } catch (Exception e) {
                                    // A version response that fails to parse shows the generic
                                    // text and sends no one to the store.
                                    CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null,
                                            activity.getString(R.string.dialog_message_error_network), null, activity.getString(R.string.button_ok));
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.add(dialog, "");
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                                break;

                            // Kinds with no server text to show fall here, as does any kind not
                            // listed above, and get the generic network-error dialog.
                            case NETWORK:
                            case HTTP:
                            case UNEXPECTED:
                            default:
                                CommonConfirmDialog dialog = CommonConfirmDialog.newInstance(null,
                                        activity.getString(R.string.dialog_message_error_network), null, activity.getString(R.string.button_ok));
                                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.add(dialog, "");
                                fragmentTransaction.commitAllowingStateLoss();
                                break;

                        }
                    }
                }
            }
        });
    }
}
