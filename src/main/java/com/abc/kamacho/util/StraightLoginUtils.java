/*
 * Tracks consecutive-day logins in the default shared preferences and reports whether the current
 * login falls on a new calendar day. The login time from GetMyDataUseCase is compared with the
 * time saved by the previous call. A next-day login increments "straightlogincount", a same-day
 * login leaves it unchanged, and any other gap resets it to 1.
 */
package com.abc.kamacho.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.abc.kamacho.data.datasource.cache.MyDataCacheImpl;
import com.abc.kamacho.data.repository.mydata.MyDataRepositoryImpl;
import com.abc.kamacho.domain.usecase.mydata.GetMyDataUseCase;
import com.abc.kamacho.domain.usecase.mydata.GetMyDataUseCaseImpl;

import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;

public class StraightLoginUtils {

    public static boolean straightLogin(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();

        GetMyDataUseCase myDataUseCase = new GetMyDataUseCaseImpl(new MyDataRepositoryImpl(new MyDataCacheImpl(context)));

        // Defaults to 0, which maps to the epoch date, so the first call lands in the reset
        // branch, sets the count to 1 and returns true.
        long straight_lastlogin_time = pref.getLong("straightlogin_lastlogintime",0L);//前回ログイン時刻
        Date straight_lastlogin = new Date(straight_lastlogin_time * 1000L);
        Calendar straight_lastlogin_calendar = Calendar.getInstance();
        straight_lastlogin_calendar.setTime(straight_lastlogin);
        Calendar straight_lastlogin_calendar_nextday = Calendar.getInstance();
        straight_lastlogin_calendar_nextday.setTime(straight_lastlogin);//前回ログインの翌日
        // Adding one DATE rolls over months and years, so a login on Dec 31 followed by one on Jan
        // 1 still counts as consecutive.
        straight_lastlogin_calendar_nextday.add(Calendar.DATE, 1);

        long current_login_time = myDataUseCase.execute(Unit.INSTANCE).getLoginTime().getTime();//今回のログイン時刻
        // Both times are multiplied by 1000, so the use case value is treated as seconds since the
        // epoch.
        Date current_login = new Date(current_login_time * 1000L);
        Calendar current_login_calendar = Calendar.getInstance();
        current_login_calendar.setTime(current_login);

        boolean is_new_day = true;

        //今回のログインが、前回のログインの翌日ログインならストレートログイン日数を足す
        if (straight_lastlogin_calendar_nextday.get(Calendar.YEAR) == current_login_calendar.get(Calendar.YEAR)
                && (straight_lastlogin_calendar_nextday.get(Calendar.MONTH) + 1) == (current_login_calendar.get(Calendar.MONTH) + 1)
                && straight_lastlogin_calendar_nextday.get(Calendar.DATE) == current_login_calendar.get(Calendar.DATE)){
            int straight_login_count = pref.getInt("straightlogincount",0);
            straight_login_count++;
            editor.putInt("straightlogincount", straight_login_count);
            editor.apply();
        }
        //前回ログインと同じ日ならばストレートログイン日数は変えない
        else if (straight_lastlogin_calendar.get(Calendar.YEAR) == current_login_calendar.get(Calendar.YEAR)
                && (straight_lastlogin_calendar.get(Calendar.MONTH) + 1) == (current_login_calendar.get(Calendar.MONTH) + 1)
                && straight_lastlogin_calendar.get(Calendar.DATE) == current_login_calendar.get(Calendar.DATE)){
            is_new_day = false;
        }
        //上記2つの条件を満たさない場合は
        //ストレートログインが途切れているので1からカウントし直す
        else {
            editor.putInt("straightlogincount", 1);
            editor.apply();
        }

        // The raw seconds value is stored, which the next call converts with the same
        // multiplication by 1000.
        editor.putLong("straightlogin_lastlogintime", myDataUseCase.execute(Unit.INSTANCE).getLoginTime().getTime());
        editor.apply();
        // False only in the same-day case.
        return is_new_day;
    }
}
