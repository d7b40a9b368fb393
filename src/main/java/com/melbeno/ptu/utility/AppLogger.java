/*
 * Forwards analytics events, page timing, lifecycle pauses and resumes, errors and exceptions to
 * two sinks: the Umeng MobclickAgent and StatsAgent, both called by each reporting method. init
 * configures Umeng with automatic page collection and then initializes StatsAgent. Methods that
 * take an Object turn it into a label through ControllerLabels and delegate to their String
 * counterpart. Most methods catch and print any exception, so reporting failures never reach the
 * caller; reportError, reportInfo and reportException do not catch.
 */
package com.melbeno.ptu.utility;

import android.content.Context;

import com.melbeno.ptu.BaseApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.TreeMap;

public class AppLogger {

    private static final String appKey = "YOUR_UMENG_APP_KEY";
    private static final boolean logEnabled = false;

    // Builds a map from alternating key/value arguments; a trailing key without value is ignored.
    private static Map<String, Object> toParamMap(String ... params) {
        // TreeMap orders entries by key, and a repeated key keeps the later value.
        TreeMap<String, Object> paramsMap = new TreeMap<>();

        // Stopping at i + 1 < length drops an unpaired last element: for five arguments only i = 0
        // and i = 2 run, giving two entries.
        for (int i = 0; i + 1 < params.length; i += 2) {
            String key = params[i];
            String value = params[i + 1];
            paramsMap.put(key, value);
        }

        return paramsMap;
    }

    /**
     * Captures the full printed trace, including frames and causes, as one string for
     * logException.
     */
    private static String stackTraceToString(Exception ex) {
        StringWriter stringWriter = new StringWriter();
        ex.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    public static void init(Context applicationContext) {

        try {
            // If this call throws, the catch skips the remaining steps, so StatsAgent is not
            // initialized either.
            UMConfigure.init(applicationContext, UMConfigure.DEVICE_TYPE_PHONE, null);
            // AUTO mode lets the Umeng SDK record activity pages on its own.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            StatsAgent.init(applicationContext);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Controllers that match no check get an empty label and are still reported under that empty
     * name.
     */
    public static void reportSelection(Object reference) {
        try {
            String controllerName = ControllerLabels.describeTextController(reference);
            reportSelectedController(controllerName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    public static void reportSelectedController(String controllerName) {

        try {
            // Sent as a "sel_child_operation" event whose single "controller" parameter holds the
            // label.
            MobclickAgent.onEventObject(BaseApplication.getContext(), "sel_child_operation", toParamMap("controller", controllerName));
            // StatsAgent gets a zero-duration event named after the controller.
            StatsAgent.onEventDuration(controllerName, 0L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Exceptions from either sink propagate to the caller. For ("net", "timeout") Umeng receives
     * "err_net: timeout".
     */
    public static void reportError(String errorLabel, String message) {
        String logMessage = "err_" +errorLabel + ": " + message;

        MobclickAgent.reportError(BaseApplication.getContext(), logMessage);
        StatsAgent.reportError(errorLabel, message);

    }

    public static void reportInfo(String infoLabel, String message){
        // Logs locally with an underscore prefix before reporting.
        LogUtil.log(infoLabel, "_______" + message);
        String logMessage = "inf_" +infoLabel + ": " + message;

        // The Umeng event id is built from label and message, so each distinct message produces a
        // distinct event id.
        MobclickAgent.onEvent(BaseApplication.getContext(), logMessage);
        StatsAgent.onEventAttributes( infoLabel, message );
    }

    /**
     * Labels only graffiti controllers; other objects are reported with an empty name.
     */
    public static void reportOperationObject(Object object) {
        try {
            String controllerName = ControllerLabels.describeGraffitiController(object);
            reportOperation(controllerName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public static void reportOperation(String operationName) {

        try {
            // Uses the "sel_operation" event id, distinct from "sel_child_operation" for
            // text-style controllers.
            MobclickAgent.onEventObject(BaseApplication.getContext(), "sel_operation", toParamMap("controller", operationName));
            StatsAgent.onEventDuration(operationName, 0L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void reportBackgroundSticker(String type, String barname, String childName, String counts, String sizes) {
        try {
            // Parameter keys differ from the argument names: counts is sent as "childCate" and
            // sizes as "downUrl".
            MobclickAgent.onEventObject(BaseApplication.getContext(), "background-Sticker", toParamMap(
                    "type", type,
                    "category", barname,
                    "image_id", childName,
                    "childCate", counts,
                    "downUrl", sizes
                    ));

            // StatsAgent receives only the first three arguments.
            StatsAgent.onEventWithAttributes(type, barname, childName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void endPageObject(Object controller) {
        try {
            // describeOther returns an empty string for any input, so the page is ended under the
            // name "".
            String pageName = ControllerLabels.describeOther(controller);
            endPage(pageName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void endPage(String pageName) {
        try {
            MobclickAgent.onPageEnd(pageName);
            StatsAgent.onPageEnd(pageName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void startPageObject(Object controller) {
        try {
            String pageName = ControllerLabels.describeOther(controller);
            startPage(pageName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A page is timed between onPageStart and onPageEnd calls with the same name, so startPage
     * needs a matching endPage.
     */
    public static void startPage(String pageName) {
        try {
            MobclickAgent.onPageStart(pageName);
            StatsAgent.onPageStart(pageName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void reportPause(Context context) {
        try {
            // Forwards the pause of the given context to both sinks; pairs with reportResume.
            MobclickAgent.onPause(context);
            StatsAgent.onPause(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void reportResume(Context context) {
        try {
            MobclickAgent.onResume(context);
            StatsAgent.onResume(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Not wrapped in try/catch, so a failing sink throws to the caller.
     */
    public static void reportException(Exception ex) {
        MobclickAgent.reportError(BaseApplication.getContext(), ex);
        StatsAgent.reportError(ex);
    }

    /**
     * Logs the message as an error and reports it like reportError.
     */
    public static void error(String tag, String message) {
        LogUtil.logError(tag + ": " + message);
        reportError(tag, message);
    }

    public static void logException(Exception ex) {
        // Writes the whole stack trace locally, then sends the exception object itself to both
        // sinks.
        LogUtil.logError(stackTraceToString(ex));
        reportException(ex);
    }
}
