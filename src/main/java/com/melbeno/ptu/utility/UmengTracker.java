package com.melbeno.ptu.utility;

/**
 * Another name of {@link AppLogger}: UmengTracker.reportInfo(...) is AppLogger.reportInfo(...).
 */
public class UmengTracker extends AppLogger {
}
