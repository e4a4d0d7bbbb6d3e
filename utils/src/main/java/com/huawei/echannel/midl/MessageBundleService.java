/*
 * Declares the operations of a separate message bundle, plus a Proxy that forwards each one over
 * MBusAccess using the alias constant and the operation's own name as a string. Each operation has
 * two forms. The blocking form calls callServiceSync, catches any Exception, logs its message and
 * returns nothing, 0 or null. The Async form hands a Callback to callService and lets exceptions
 * reach the caller. Callers get the one Proxy instance through asInterface, and the alias is the
 * only state it keeps; query replies are cast, so a reply of the wrong type also ends in the
 * logged default.
 */
package com.huawei.echannel.midl;

import android.content.Context;
import android.content.Intent;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

/**
 * 
 * Service - it provide function define.
 *
 */
public interface MessageBundleService {

    /**
     * Alias passed as the first argument of every MBusAccess call in Proxy, so changing it
     * redirects all of them at once.
     */
    public static final String SERVICES_ALISA = "EchannelMessageBundle";

    /**
     * Each plain method has an Async twin that takes a Callback first. In Proxy both use the same
     * remote method name string, so the pair reach the same operation.
     */
    void startMessageListActivity(Context context, Intent intent);

    void startMessageListActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startDiscussListActivity(Context context, Intent intent);

    void startDiscussListActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startSupplyMessageListActivity(Context context, Intent intent);

    void startSupplyMessageListActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    /**
     * Proxy forwards both credentials unchanged as positional bus arguments, in the order context,
     * loginName, loginPasswd.
     */
    void startXmppServer(Context context, String loginName, String loginPasswd);

    void startXmppServerAsync(Callback<Void> resultCallback, Context context, String loginName, String loginPasswd);

    void stopXmppServer();

    void stopXmppServerAsync(Callback<Void> resultCallback);

    /**
     * All six arguments travel positionally, so the parameter order here is the order the bus call
     * receives.
     */
    void startDiscussOnLineActivity(Context context, Intent intent, String telString, String nicknameString, String picString, boolean hasDiscuss);

    void startDiscussOnLineActivityAsync(Callback<Void> resultCallback, Context context, Intent intent, String telString, String nicknameString,
            String picString, boolean hasDiscuss);

    void startMessageStatusSetting(Context context, Intent intent);

    void startMessageStatusSettingAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void clearDataCache(Context context, Intent intent);

    void clearDataCacheAsync(Callback<Void> resultCallback, Context context, Intent intent);

    /**
     * In Proxy the count falls back to 0 when the bus call throws or the reply is not a Long, so a
     * 0 alone does not show that the query succeeded.
     */
    long queryUnReadMessageCount(Context context, String mobile);

    /**
     * Delivers the count as a Long through the callback instead of a return value; Proxy supplies
     * no default for failures on this path.
     */
    void queryUnReadMessageCountAsync(Callback<Long> resultCallback, Context context, String mobile);

    void queryMessageList(Context context, Intent intent);

    void queryMessageListAsync(Callback<Void> resultCallback, Context context, Intent intent);

    /**
     * Proxy returns null here when the call fails or the reply is not an Intent, so callers must
     * check for null before using it.
     */
    Intent getMessageListIntent(Context context);

    void getMessageListIntentAsync(Callback<Intent> resultCallback, Context context);

    long queryUnReadPoMessageCount(Context context);

    void queryUnReadPoMessageCountAsync(Callback<Long> resultCallback, Context context);

    void startDiscussOnLineCarrierActivity(Context context, Intent intent);

    void startDiscussOnLineCarrierActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    /**
     * Callback shape with a command name, a success flag and a payload; the Proxy methods below
     * take the MBus Callback type instead.
     */
    static interface ResultCallback {
        void callResult(String cmd, boolean ok, Object data);
    }

    /**
     * Forwarding implementation: no method does any work locally, and each packs its arguments
     * into one MBusAccess call under mServicesAlias.
     */
    static class Proxy implements MessageBundleService {

        /**
         * Final instance copy of the alias, so every call made through the singleton targets the
         * same service name.
         */
        private final String mServicesAlias = SERVICES_ALISA;

        /**
         * Created eagerly when the class initializes, so asInterface never returns null and needs
         * no locking.
         */
        private static final Proxy sProxy = new Proxy();

        /**
         * Private so that sProxy stays the only instance.
         */
        private Proxy() {
        }

        /**
         * Returns the shared instance, which holds no per-caller state, so one object can serve
         * every caller.
         */
        public static Proxy asInterface() {
            return sProxy;
        }

        /**
         * Blocking pattern that every void method below repeats. The literal string names the
         * remote method and the arguments follow in parameter order. Any Exception is logged under
         * the simple class name "Proxy" and swallowed, so the caller cannot tell failure from
         * success.
         */
        public void startMessageListActivity(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startMessageListActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        /**
         * Non-blocking pattern shared by every Async method. callService receives the Callback
         * between the method name and the arguments, and nothing here catches, so an exception
         * thrown by callService itself reaches the caller.
         */
        public void startMessageListActivityAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "startMessageListActivity", resultCallback, 
                    context, intent);
        }

        public void startDiscussListActivity(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startDiscussListActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startDiscussListActivityAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "startDiscussListActivity", resultCallback, context,
                    intent);
        }
        
        /**
         * Only the string literal selects the remote method, so renaming this Java method leaves
         * the bus call unchanged.
         */
        public void startSupplyMessageListActivity(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startSupplyMessageListActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startSupplyMessageListActivityAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "startSupplyMessageListActivity", resultCallback, context,
                    intent);
        }

        /**
         * On failure only the exception message is logged; the login name and password are passed
         * to the bus and appear in no log call here.
         */
        public void startXmppServer(Context context, String loginName, String loginPasswd) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startXmppServer", context, loginName, loginPasswd);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startXmppServerAsync(Callback<Void> resultCallback, Context context, String loginName,
                String loginPasswd) {
            MBusAccess.getInstance().callService(mServicesAlias, "startXmppServer", resultCallback, context, loginName, loginPasswd);
        }
        
        /**
         * Sends only the alias and the method name; no context or other argument goes with this
         * call.
         */
        public void stopXmppServer() {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "stopXmppServer");
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void stopXmppServerAsync(Callback<Void> resultCallback) {
            MBusAccess.getInstance().callService(mServicesAlias, "stopXmppServer", resultCallback);
        }
        
        /**
         * hasDiscuss is the last positional argument, and all six values follow the parameter
         * list's order exactly.
         */
        public void startDiscussOnLineActivity(Context context, Intent intent, String telString, String nicknameString,
                String picString, boolean hasDiscuss) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startDiscussOnLineActivity", context, intent, telString, nicknameString, picString, hasDiscuss);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        /**
         * Same argument order as the blocking version, with the Callback inserted before context.
         */
        public void startDiscussOnLineActivityAsync(Callback<Void> resultCallback, Context context, Intent intent, String telString, String nicknameString,
                String picString, boolean hasDiscuss) {
            MBusAccess.getInstance().callService(mServicesAlias, "startDiscussOnLineActivity", resultCallback, context, intent, telString, nicknameString, picString, hasDiscuss);
        }
        
        public void startMessageStatusSetting(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startMessageStatusSetting", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startMessageStatusSettingAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "startMessageStatusSetting", resultCallback, context,
                    intent);
        }
        
        /**
         * Failures are only logged, so the caller gets no signal whether the clear took place.
         */
        public void clearDataCache(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "clearDataCache", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void clearDataCacheAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "clearDataCache", resultCallback, context,
                    intent);
        }
        
        public long queryUnReadMessageCount(Context context, String mobile) {
            // Default that is returned whenever the call below throws.
            long result = 0;
            try {
                // The cast unboxes the reply as a Long. A Long 5 yields 5, while a null reply
                // throws NullPointerException and an Integer reply throws ClassCastException. Both
                // are caught below, leaving result at 0.
                result = (long) MBusAccess.getInstance().callServiceSync(mServicesAlias, "queryUnReadMessageCount", context, mobile);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
            return result;
        }
        
        /**
         * The callback is typed Callback<Long>, but nothing here converts the reply, so no local
         * check holds it to that type.
         */
        public void queryUnReadMessageCountAsync(final Callback<Long> resultCallback, Context context, String mobile) {
            MBusAccess.getInstance().callService(mServicesAlias, "queryUnReadMessageCount", resultCallback, context, mobile);            
        }
        
        public void queryMessageList(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "queryMessageList", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void queryMessageListAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "queryMessageList", resultCallback, context,
                    intent);
        }
        
        public Intent getMessageListIntent(Context context) {
            // Stays null if the call throws or the reply is not an Intent.
            Intent result = null;
            try {
                // A null reply casts to null without error, so null also comes back when the bus
                // answers null, which is indistinguishable from a failure.
                result = (Intent) MBusAccess.getInstance().callServiceSync(mServicesAlias, "getMessageListIntent", context);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
            return result;
        }

        public void getMessageListIntentAsync(final Callback<Intent> resultCallback, Context context) {
            MBusAccess.getInstance().callService(mServicesAlias, "getMessageListIntent", resultCallback, context);
        }
        
        /**
         * Same fallback as queryUnReadMessageCount: 0 on any exception, including a reply that is
         * null or not a Long.
         */
        public long queryUnReadPoMessageCount(Context context) {
            long result = 0;
            try {
                result = (long) MBusAccess.getInstance().callServiceSync(mServicesAlias, "queryUnReadPoMessageCount", context);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
            return result;
        }
        
        /**
         * Unlike queryUnReadMessageCountAsync, no mobile argument is sent; only the context is
         * forwarded.
         */
        public void queryUnReadPoMessageCountAsync(final Callback<Long> resultCallback, Context context) {
            MBusAccess.getInstance().callService(mServicesAlias, "queryUnReadPoMessageCount", resultCallback, context);            
        }
        
        /**
         * Errors are swallowed as in the other blocking methods, so this returns normally whether
         * or not the remote call succeeded.
         */
        public void startDiscussOnLineCarrierActivity(Context context, Intent intent)
        {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startDiscussOnLineCarrierActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }
        
        /**
         * Last Async twin, with the same Callback placement and no exception handling.
         */
        public void startDiscussOnLineCarrierActivityAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "startDiscussOnLineCarrierActivity", resultCallback, context,
                    intent);
        }
    }
}
