/*
 * Records a login of type 3 and emits it through onObjectEvent under monitorLock. Its duration is
 * timed from the start that LoginStartTask stored. The user id is taken from a "uid" field in the
 * result's msg string when code is "200". On any other result, a null result or an exception, the
 * id becomes no_user and an error entry added to the result map goes into the record. The chosen
 * id stays on the monitor and is used by later HTTP records.
 */
package com.huawei.anime.lifecycle;

import android.text.TextUtils;

import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

import java.util.HashMap;
import java.util.Map;

class LoginFinishDummyTask implements Runnable
{
    final LifecycleMonitorImpl monitor;

    final Object result;
    final long endTime;

    LoginFinishDummyTask(final LifecycleMonitorImpl monitor, final Object result, final long endTime)
    {
        this.monitor = monitor;

        this.result = result;
        this.endTime = endTime;
    }

    @Override
    public void run()
    {
        synchronized (LifecycleMonitorImpl.monitorLock)
        {
            // The result must be a Map or null; a non-Map throws ClassCastException here, before
            // the try, so nothing is emitted.
            Map<String, Object> result    = (Map<String, Object>)this.result;

            final LifecycleMonitorType.LoginRecord.LoginInfo loginInfo = new LifecycleMonitorType.LoginRecord.LoginInfo();

            try
            {
                if (null != result)
                {
                    String code = (String)result.get("code");
                    String msg = (String)result.get("msg");

                    // Success requires code "200" and a non-empty msg. For example, msg
                    // {"uid":"u42",...} gives userId u42, and a msg without the uid key gives
                    // no_user. A uid value with no closing quote makes substring throw, which the
                    // catch turns into no_user.
                    if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(msg) && "200".equals(code))
                    {
                        int start = msg.indexOf("\"uid\":\"");
                        int end = msg.indexOf("\"", start + "\"uid\":\"".length());
                        monitor.userId = start < 0 ? "no_user" : msg.substring(start + "\"uid\":\"".length(), end);
                    }
                    else
                    {
                        monitor.userId = "no_user";
                        // The error entry is written into the caller's own map. If that map
                        // rejects put, the exception falls to the catch below.
                        result.put("error", "Exception: result.code=" + code + ", result.msg=" + msg + "! type=" + 3);
                        loginInfo.data.result = result;
                        Logger2.report("ANIME", "LifecycleMonitorImpl.onLoginFinishDummy(), result.code=" + code + ", result.msg=" + msg + "! type=" + 3);
                    }
                }
                else
                {
                    monitor.userId = "no_user";
                    // A null result gets a fresh map, so the record still carries the error text.
                    result = new HashMap<>();
                    result.put("error", "Exception: Result is null, check more!" + " type=" + 3);
                    loginInfo.data.result = result;
                    Logger2.report("ANIME", "LifecycleMonitorImpl.onLoginFinishDummy(), Result is null, check more!" + " type=" + 3);
                }
            }
            catch(Exception e1)
            {
                monitor.userId = "no_user";

                try
                {
                    if (null == result)
                    {
                        result = new HashMap<>();
                    }
                    // A put that fails here is only printed, and the record is still built and
                    // emitted with the map as it stands.
                    result.put("error", "Exception: " + e1.getMessage() + ", type=" + 3);
                }
                catch (Exception e2)
                {
                    e2.printStackTrace();
                }
                loginInfo.data.result = result;
                Logger2.report("ANIME", "LifecycleMonitorImpl.onLoginFinishDummy(), " + e1.toString());
                e1.printStackTrace();
            }

            // 处理无登录模块
            if (!monitor.userAvailable)
            {
                monitor.userId = "unavailable";
            }
            loginInfo.name = monitor.userId;
            loginInfo.sid = monitor.sessionId;
            loginInfo.rid = monitor.recordId;
            loginInfo.data.startTime = monitor.dummyLoginStartTime;
            // Duration is the end time minus dummyLoginStartTime; for example, 5000 and 5800 give
            // 800. An end at or before the start is clamped to 0 and reported.
            if (endTime > loginInfo.data.startTime)
            {
                loginInfo.data.waste = endTime - loginInfo.data.startTime;
            }
            else
            {
                loginInfo.data.waste = 0L;
                Logger2.report("ANIME", "LifecycleMonitorImpl.onLoginFinishDummy(), start|finish time seem wrong! start=" + loginInfo.data.startTime + ", end=" + endTime);
            }
            // initTime and totalWaste are always zero in this record. The fixed type 3 sets it
            // apart from records that LoginFinishTask emits.
            loginInfo.data.initTime = 0L;
            loginInfo.data.totalWaste = 0L;
            loginInfo.data.type = 3;

            monitor.loginInfo = loginInfo;

            if (null != monitor.loginInfo)
            {
                LifecycleMonitorType.LoginRecord loginRecord = new LifecycleMonitorType.LoginRecord();
                loginRecord.Login = monitor.loginInfo;
                monitor.onObjectEvent(loginRecord);
                // The staging field is cleared after emitting, so monitor.loginInfo is null
                // between logins.
                monitor.loginInfo = null;
            }
        }
    }
}
