/*
 * Persists an access token and user number as one comma-separated text in a hidden .kc.dat file
 * and reads it back into the default shared preferences. saveData writes the same text into two
 * app-private directories obtained through Context.getDir. loadData checks candidate files in a
 * fixed order, parses the first one that exists and stores its parts under the keys "accesstoken"
 * and "userno". Both methods first consult the external storage state helpers and touch no file
 * when that check fails. loadData parses exactly the format saveData writes, so a change to the
 * separator or field order must be made in both.
 */
package com.abc.kamacho.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils {
    /**
     * Writable here means the state is exactly MEDIA_MOUNTED; a read-only mount returns false.
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Accepts both a normal and a read-only mount, so reading can go ahead where saveData would
     * refuse to write.
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if at least one of the two writes completed, and false without touching any
     * file when storage is not mounted as writable.
     */
    public static boolean saveData(Context context, String accesstoken,int userno){
        boolean saved = false;
        if (isExternalStorageWritable()) {
            File file = new File(
                    context.getDir(
                            Environment.DIRECTORY_DOWNLOADS, Context.MODE_PRIVATE), ".kc.dat");
            try {
                // For token "abc" and user number 42 this gives "abc,42"; a comma inside the token
                // would make loadData read the wrong field as the user number.
                String data = accesstoken + "," + userno;

                BufferedOutputStream writer = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    // getBytes uses the platform default charset, matching the new String(buffer)
                    // decode in loadData.
                    writer.write(data.getBytes());
                } finally {
                    // Closing in finally releases the stream even when write throws; the exception
                    // still reaches the catch below, so saved is not set for this copy.
                    writer.close();
                }
                saved = true;

            }catch (Exception e){
                e.printStackTrace();
            }
            // The second copy is written independently, so a failure of the first does not stop
            // it.
            try {
                file = new File(
                        context.getDir(
                                Environment.DIRECTORY_DOCUMENTS, Context.MODE_PRIVATE), ".kc.dat");
                String data = accesstoken + "," + userno;

                BufferedOutputStream writer = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    writer.write(data.getBytes());
                } finally {
                    writer.close();
                }
                // Either successful write leaves saved true; a NoSuchFieldError from the
                // DIRECTORY_DOCUMENTS reference is swallowed without logging, so the result then
                // rests on the first write alone.
                saved = true;

            } catch (NoSuchFieldError e){

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return saved;
    }

    /**
     * Returns true only when a file was found and parsed without an exception, and the editor is
     * applied only on that path.
     */
    public static boolean loadData(Context context){
        //Prefs
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        //Paths
        File file_download = new File(
                context.getDir(
                        Environment.DIRECTORY_DOWNLOADS, Context.MODE_PRIVATE), ".kc.dat");
        File file_download_api19 = new File(
                context.getDir(
                        Environment.DIRECTORY_DOWNLOADS, Context.MODE_PRIVATE), ".kc.dat");
        // Stays null if resolving DIRECTORY_DOCUMENTS raises NoSuchFieldError, which the document
        // branch checks before using it.
        File file_document = null;
        try {
            file_document = new File(
                    context.getDir(
                            Environment.DIRECTORY_DOCUMENTS, Context.MODE_PRIVATE), ".kc.dat");
        }catch (NoSuchFieldError e){}
        //Process
        if(isExternalStorageReadable()){
            // Only the first existing file in the order of these branches is read; later ones are
            // ignored even if they hold different data.
            if (file_download.exists()){
                //ダウンロードフォルダより読み込む
                try {
                    BufferedInputStream reader = new BufferedInputStream(new FileInputStream(file_download));
                    // A single read fills at most 64 bytes, so longer content is cut off; unused
                    // slots stay zero bytes, which trim removes because they are below U+0020.
                    byte[] buffer = new byte[64];
                    try {
                        reader.read(buffer);
                    } finally {
                        reader.close();
                    }
                    String atoken = new String(buffer).trim();
                    int uno = -1;
                    // Without a comma the whole text becomes the token and uno stays -1, so no
                    // user number is stored; with "abc,42" the token is "abc" and uno is 42.
                    if (atoken.indexOf(",") != -1){
                        String[] sp = atoken.split(",");
                        atoken = sp[0];
                        // A non-numeric second field makes parseInt throw, which the catch turns
                        // into false before anything is applied.
                        uno = Integer.parseInt(sp[1]);
                    }
                    // Keys are only added, never removed, so an empty token or a missing number
                    // leaves any earlier preference value in place.
                    if (!atoken.isEmpty()) editor.putString("accesstoken", atoken);
                    if (uno != -1) editor.putInt("userno", uno);
                    editor.apply();

                    return true;
                }catch (Exception e){
                    e.printStackTrace();
                    return false;
                }
            }else if (file_download_api19.exists()){
                //ダウンロードフォルダより読み込む
                try {
                    // Same parsing and storing steps as the first branch, applied to this path.
                    BufferedInputStream reader = new BufferedInputStream(new FileInputStream(file_download_api19));
                    byte[] buffer = new byte[64];
                    try {
                        reader.read(buffer);
                    } finally {
                        reader.close();
                    }
                    String atoken = new String(buffer).trim();
                    int uno = -1;
                    if (atoken.indexOf(",") != -1){
                        String[] sp = atoken.split(",");
                        atoken = sp[0];
                        uno = Integer.parseInt(sp[1]);
                    }
                    if (!atoken.isEmpty()) editor.putString("accesstoken", atoken);
                    if (uno != -1) editor.putInt("userno", uno);
                    editor.apply();

                    return true;
                }catch (Exception e){
                    e.printStackTrace();
                    return false;
                }
            } else if (file_document != null && file_document.exists()){
                //ドキュメントフォルダより読み込む
                try {
                    // The document copy is the last fallback, reached only when neither download
                    // path exists.
                    BufferedInputStream reader = new BufferedInputStream(new FileInputStream(file_document));
                    byte[] buffer = new byte[64];
                    try {
                        reader.read(buffer);
                    } finally {
                        reader.close();
                    }
                    String atoken = new String(buffer).trim();
                    int uno = -1;
                    if (atoken.indexOf(",") != -1){
                        String[] sp = atoken.split(",");
                        atoken = sp[0];
                        uno = Integer.parseInt(sp[1]);
                    }
                    if (!atoken.isEmpty()) editor.putString("accesstoken", atoken);
                    if (uno != -1) editor.putInt("userno", uno);
                    editor.apply();

                    return true;
                }catch (Exception e){
                    e.printStackTrace();
                    return false;
                }
            }

            // Storage is readable but none of the candidate files exists.
            return false;
        }
        return false;
    }
}
