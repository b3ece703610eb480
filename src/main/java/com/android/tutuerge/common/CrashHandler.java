/*
 * Process-wide handler for uncaught exceptions, kept as a singleton. getInstance creates it,
 * setContext supplies the context for the warning toast, and install registers it as the default
 * handler. On a crash it appends a timestamped stack trace to a log file on external storage,
 * starts a thread that shows a toast, waits three seconds and then kills the process.
 */
package com.android.tutuerge.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 
 * @Description 全局异常线程
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	private Map<String, String> extraInfo = new HashMap<String, String>();
    private final String logDir = Environment.getExternalStorageDirectory().getPath()+"/tutu/";
    private Thread.UncaughtExceptionHandler defaultHandler;
    Context context;

    private static CrashHandler instance;

    private CrashHandler() {
    }

    public synchronized static CrashHandler getInstance() {
        if (instance == null)
            instance = new CrashHandler();
        return instance;
    }
    
	public void setContext(Context context) {
		this.context = context;
	}
	
    /**
     * Registers the static instance rather than this, so call getInstance first and then call this
     * on that object. The handler that was the default before is kept in defaultHandler.
     */
    public void install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }
    
    private boolean handleException(Throwable ex) {
        if (ex == null) return false;
        
        new CrashToastThread(this).start();
	    return true;
    }

	public void uncaughtException(Thread thread, Throwable ex) {
		saveLog(ex);
		// handleException returns true for any non-null throwable, so for a real crash this branch
		// runs and the process ends here.
		if (handleException(ex) || defaultHandler == null) {
	        try {
	        	// 留出时间显示提示后再结束进程
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}

        	android.os.Process.killProcess(android.os.Process.myPid());
	        System.exit(1);
	    }
	}
	
    /**
     * Opens exception.log in append mode, so each crash adds an entry to the end. An entry is a
     * newline, the timestamp with dash-separated fields, four dashes, one key=value line per
     * extraInfo entry, and then the stack traces.
     */
    private String saveLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();
		sb.append("\n"+ dateFormat.format(new Date()) + "----");
		
		Set<Map.Entry<String, String>> set = extraInfo.entrySet();
		Iterator<Map.Entry<String, String>> iter = set.iterator();
		while (iter.hasNext())
		{
			Map.Entry<String, String> entry = iter.next();
			String name = entry.getKey();
			String value = entry.getValue();
			sb.append(name + "=" + value + "\n");
		}

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		sb.append(writer.toString());
			
		String fileName = "exception.log";
		
		try
		{
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				String basePath = Environment.getExternalStorageDirectory().getPath();

		        File dir = new File(logDir);
		        if (!dir.exists()) {
		            dir.mkdir();
		        }
				
				// This local shadows the logDir field for the rest of the method; mkdirs also
				// creates any missing parent folders.
				File logDir =new File(basePath+"/tutu/log/");
				if (!logDir.exists())
					logDir.mkdirs();
				
				FileOutputStream fos = new FileOutputStream(basePath+"/tutu/log/" + fileName,true);
				fos.write(sb.toString().getBytes());
				fos.close();
			}
			// The name is returned whether or not storage was mounted; null comes back only when a
			// file step threw.
			return fileName;
		} catch (Exception e){}
		
		return null;
    }
}
