/*
 * Attaches a logback file appender to the root logger, so every slf4j logger also writes to
 * log/app.log under the app's private files directory. The encoder and the appender must each be
 * given the logger context and be started before the appender is attached. The appender has a
 * fixed name, so a later call detaches the earlier appender first. Any failure is printed and
 * swallowed, and logging stays as it was.
 */
package com.zaldetia.tapbaselib.utils;

import android.content.Context;

import org.slf4j.LoggerFactory;

import java.io.File;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.FileAppender;

/**
 * Adds a log file in app-private storage (files/log/app.log, rewritten each start) to the ROOT
 * logger, which logs from INFO up until "all logs" is switched on (AboutActivity).
 */
public class LogFileWriter {
    private static final String APPENDER = "file";

    public static void initLogFile(Context context) {
        try {
            LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
            PatternLayoutEncoder encoder = new PatternLayoutEncoder();
            encoder.setContext(lc);
            encoder.setPattern("%d{MM-dd HH:mm:ss.SSS} %-5level [%thread] %logger: %msg%n");
            encoder.start();
            FileAppender<ILoggingEvent> appender = new FileAppender<>();
            appender.setName(APPENDER);
            appender.setContext(lc);
            appender.setFile(new File(context.getFilesDir(), "log/app.log").getAbsolutePath());
            // With append off, the file is truncated each time this runs, so it holds only the
            // current run.
            appender.setAppend(false);
            appender.setEncoder(encoder);
            appender.start();
            Logger root = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
            // Detaching by name first keeps a second call from writing every line twice.
            root.detachAppender(APPENDER);
            root.addAppender(appender);
            // With the root at INFO, debug messages reach neither logcat nor the file.
            root.setLevel(Level.INFO);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
