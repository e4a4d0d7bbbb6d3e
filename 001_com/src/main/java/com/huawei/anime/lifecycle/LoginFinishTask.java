/*
 * Records a finished login of the caller's type and emits it through onObjectEvent under
 * monitorLock. Its duration is timed from loginStartTime, which InitTimeTask stores. A "200"
 * result with a uid inside msg sets the monitor's user id. A failed, null or unparsable result
 * sets no_user and adds an error entry, tagged with the type, to the result map, and that map is
 * attached to the record. The user id stays on the monitor and is attached to later HTTP records.
 */
package com.huawei.anime.lifecycle;

import android.text.TextUtils;

import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

import java.util.HashMap;
import java.util.Map;

class LoginFinishTask implements Runnable
{
    final LifecycleMonitorImpl monitor;

    final Object result;
    final int loginType;
    final long endTime;

    LoginFinishTask(final LifecycleMonitorImpl monitor, final Object result, final int loginType, final long endTime)
    {
        this.monitor = monitor;

        this.result = result;
        this.loginType = loginType;
        this.endTime = endTime;
    }

    @Override
    public void run()
    {
        synchronized (LifecycleMonitorImpl.monitorLock)
        {
            // A non-Map result throws ClassCastException here, outside the try, so no record is
            // emitted; a null passes on to the handling below.
            Map<String, Object> result    = (Map<String, Object>)this.result;

            final LifecycleMonitorType.LoginRecord.LoginInfo loginInfo = new LifecycleMonitorType.LoginRecord.LoginInfo();

            try
            {
                if (null != result)
                {
                    String code = (String)result.get("code");
                    String msg = (String)result.get("msg");

                    // Both code and msg must be non-empty and code must equal "200". The uid is
                    // the text between "uid":" and the next quote, so msg {"uid":"a1"} gives a1. A
                    // missing key gives no_user, and a missing closing quote throws into the
                    // catch.
                    if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(msg) && "200".equals(code))
                    {
                        int start = msg.indexOf("\"uid\":\"");
                        int end = msg.indexOf("\"", start + "\"uid\":\"".length());
                        monitor.userId = start < 0 ? "no_user" : msg.substring(start + "\"uid\":\"".length(), end);
                    }
                    else
                    {
                        monitor.userId = "no_user";
                        // The error entry goes into the caller's map. A map that rejects put
                        // throws into the catch, which tries the same put again.
                        result.put("error", "Exception: result.code=" + code + ", result.msg=" + msg + "! type=" + loginType);
                        loginInfo.data.result = result;
                        Logger2.report("ANIME", "LifecycleMonitorImpl.onLoginFinish(), result.code=" + code + ", result.msg=" + msg + "! type=" + loginType);
                    }
                }
                else
                {
                    monitor.userId = "no_user";
                    // A null result is replaced with a new map so the error can still travel with
                    // the record.
                    result = new HashMap<>();
                    result.put("error", "Exception: Result is null, check more! type=" + loginType);
                    loginInfo.data.result = result;
                    Logger2.report("ANIME", "LifecycleMonitorImpl.onLoginFinish(), Result is null, check more! type=" + loginType);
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
                    // If this second put fails as well, it is only printed and the record is still
                    // emitted.
                    result.put("error", "Exception: " + e1.getMessage() + ", type=" + loginType);
                }
                catch (Exception e2)
                {
                    e2.printStackTrace();
                }
                loginInfo.data.result = result;
                Logger2.report("ANIME", "LifecycleMonitorImpl.onLoginFinish(), " + e1.toString());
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
            loginInfo.data.startTime = monitor.loginStartTime;
            // For example, loginStartTime 1000 and end 1900 give waste 900. An end not after the
            // start yields 0 and a report.
            if (endTime > loginInfo.data.startTime)
            {
                loginInfo.data.waste = endTime - loginInfo.data.startTime;
            }
            else
            {
                loginInfo.data.waste = 0L;
                Logger2.report("ANIME", "LifecycleMonitorImpl.onLoginFinish(), start|finish time seem wrong! start=" + loginInfo.data.startTime + ", end=" + endTime);
            }
            loginInfo.data.initTime = 0L;
            loginInfo.data.totalWaste = 0L;
            // The type is taken from the caller, so any int passes through unchanged; 3 is also
            // the fixed type that LoginFinishDummyTask uses.
            loginInfo.data.type = loginType;

            monitor.loginInfo = loginInfo;

            if (null != monitor.loginInfo)
            {
                LifecycleMonitorType.LoginRecord loginRecord = new LifecycleMonitorType.LoginRecord();
                loginRecord.Login = monitor.loginInfo;
                monitor.onObjectEvent(loginRecord);
                // Clearing the staging field after emitting keeps one finished login from leaking
                // into the next.
                monitor.loginInfo = null;
            }
        }
    }
}
