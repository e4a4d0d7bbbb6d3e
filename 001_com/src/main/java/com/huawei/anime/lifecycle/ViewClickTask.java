/*
 * Builds or refreshes a click record for a tapped view under lifecycleLock and passes its details
 * to any registered click listener. The record lives in pendingUploads, keyed by the view's hash
 * code, so repeated clicks on one view reuse one entry. It is filled with the view class, the
 * resumed activity, a resource name and description, and a path from the view up through its
 * ViewGroup parents. Nothing is emitted here: the entry stays in pendingUploads with waste -1.
 */
package com.huawei.anime.lifecycle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import io.lanmelix.anime.monitor.AnimeMonitor;
import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

import java.lang.ref.WeakReference;

class ViewClickTask implements Runnable
{
    final LifecycleMonitorImpl monitor;

    /**
     * The view is held weakly, so a view that was collected before the task ran is detected up
     * front.
     */
    final WeakReference viewRef;
    final String functionName;
    final long startTime;

    ViewClickTask(final LifecycleMonitorImpl monitor, final WeakReference viewRef, final String functionName, final long startTime)
    {
        this.monitor = monitor;

        this.viewRef = viewRef;
        this.functionName = functionName;
        this.startTime = startTime;
    }

    @Override
    public void run()
    {
        synchronized (LifecycleMonitorImpl.lifecycleLock)
        {
            final View view = (View)viewRef.get();

            if (null == view)
            {
                Logger2.report("ANIME", "LifecycleMonitorImpl.onViewClick(), View was released!");
                monitor.pendingUploads.remove(functionName);
            }
            else
            {
                String fullName = view.getClass().getName();
                {
                    // The key is the hash code as a string. A second click on the same view
                    // overwrites the fields of the existing entry instead of adding another.
                    LifecycleMonitorType.ActionRecord.ActionInfo actionInfo = monitor.pendingUploads.get(String.valueOf(view.hashCode()));
                    if (null == actionInfo)
                    {
                        actionInfo = new LifecycleMonitorType.ActionRecord.ActionInfo();
                        monitor.pendingUploads.put(String.valueOf(view.hashCode()), actionInfo);
                    }

                    actionInfo.name = fullName;
                    actionInfo.sid  = monitor.sessionId;
                    actionInfo.rid  = monitor.recordId;
                    actionInfo.data.startTime = startTime;
                    // -1 marks the duration as not yet measured.
                    actionInfo.data.waste = -1L;

                    // The activity comes from the monitor's resumed-activity reference, not from
                    // the view. A collected activity is named RELEASED_ACTIVITY.
                    WeakReference<Activity> currentActivityRef = monitor.resumedActivityRef;
                    Activity activity = currentActivityRef.get();
                    {
                        final Activity actualActivity = AnimeUtils.getActualActivity(activity);
                        if (null != actualActivity)
                        {
                            actionInfo.data.activity = actualActivity.getClass().getName();
                        }
                        else
                        {
                            actionInfo.data.activity = "RELEASED_ACTIVITY";
                            Logger2.report("ANIME", "LifecycleMonitorImpl.onViewClick(), Activity[RELEASED_ACTIVITY]");
                        }

                        actionInfo.data.action = LifecycleMonitorType.ActionType.CLICK;
                        {
                            // A clickable text view prefers its content description and falls back
                            // to its visible text. Other views get only a content description.
                            // When none is found, desc keeps whatever a reused entry already held.
                            if (AnimeUtils.isClickableTextView(view))
                            {
                                actionInfo.data.resId = AnimeUtils.getViewName(view);
                                if (null != view.getContentDescription())
                                    actionInfo.data.desc = view.getContentDescription().toString();
                                else
                                {
                                    CharSequence text = ((TextView)view).getText();
                                    if (null != text)
                                    {
                                        actionInfo.data.desc = text.toString();
                                    }
                                }
                            }
                            else
                            {
                                actionInfo.data.resId = AnimeUtils.getViewName(view);
                                if (null != view.getContentDescription())
                                {
                                    actionInfo.data.desc = view.getContentDescription().toString();
                                }
                            }

                            // path from the clicked view up through its parent view groups
                            StringBuilder builder = new StringBuilder();
                            builder.append(AnimeUtils.getViewDescription(view));

                            View iterator = view;
                            // The walk appends each parent with "<-", giving text shaped like
                            // A<-B<-C, while the parent is a ViewGroup. It stops at the first
                            // parent that is not one, such as the view root.
                            while (null != iterator && null != iterator.getParent() && iterator.getParent() instanceof ViewGroup)
                            {
                                builder.append("<-").append(AnimeUtils.getViewDescription((View) iterator.getParent()));
                                // A TabWidget ancestor replaces the record's name and resId, so
                                // the click is attributed to the tab bar. With nested TabWidgets
                                // the outermost one wins, because later iterations overwrite.
                                if (iterator.getParent() instanceof TabWidget)
                                {
                                    actionInfo.name = ((View)iterator.getParent()).getClass().getName();
                                    actionInfo.data.resId = AnimeUtils.getViewName((View) iterator.getParent());
                                }
                                iterator = (View)iterator.getParent();
                            }

                            actionInfo.data.extra = builder.toString();
                        }

                        // The listener is called only when a description exists, and it receives
                        // the resolved activity, which may be null.
                        if (null != AnimeMonitor.getClickListener() && !TextUtils.isEmpty(actionInfo.data.desc))
                        {
                            AnimeMonitor.getClickListener().onClick(actualActivity, view, actionInfo.data.resId, actionInfo.data.desc, actionInfo.data.extra);
                        }

                        // Bundle info is read from the raw resumed activity, not from the resolved
                        // one used for the activity name.
                        actionInfo.bundle = AnimeUtils.getBundleInfo(activity);
                    }
                }
            }
        }
    }
}
