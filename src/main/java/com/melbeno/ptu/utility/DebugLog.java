package com.melbeno.ptu.utility;

/**
 * Another name of {@link LogUtil}: DebugLog.log(...) is LogUtil.log(...).
 */
public class DebugLog extends LogUtil {
}
