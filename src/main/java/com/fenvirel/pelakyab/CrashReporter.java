/*
 * Serves as an uncaught-exception handler that turns the throwable's stack trace into text. It
 * writes the trace to a file in saveDir when that directory exists or can be made. It posts the
 * trace, with the file name and app version, to uploadUrl when one is set. It then passes the
 * exception on to the handler that was the default when this object was built. Either destination
 * is skipped when its setting is null, and a failure in either is only printed.
 */
package com.fenvirel.pelakyab;

import android.content.pm.PackageManager;

import com.fenvirel.pelakyab.activity.MainPelak;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class CrashReporter
    implements java.lang.Thread.UncaughtExceptionHandler
{

    public final void uncaughtException(Thread thread, Throwable throwable)
    {
        // The pattern is day, month, four-digit year, 12-hour hour and minute, with no AM/PM
        // marker, giving a 12-digit prefix.
        SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyhhmm", Locale.getDefault());
        // Get the current date.
        Date today = new Date();
        
        // Using simple date format to display the date.
        String datePrefix = df.format(today);
        
        // Convert the stack trace into a string using StringWriter object.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        String stacktrace = stringWriter.toString();
        printWriter.close();
        
        //get the application version from the manifest file. 
        appVersion = "2.0";
        try 
        {
        	appVersion = host.getPackageManager().getPackageInfo(host.getPackageName(), 0 ).versionName;
        	appVersion = appVersion.replace(".", "");
		} 
        catch (PackageManager.NameNotFoundException e) 
        {
			e.printStackTrace();
		}
        
        // create the log file to write the stack trace into. 
        String filename = datePrefix + "." + host.getDeviceName() + "." + appVersion + ".stacktrace";
        File file = saveDir == null ? null : new File(saveDir);
        if (file != null && !file.exists()) 
        {
            // mkdir creates one level only. If the parent is missing it fails, and the exists
            // check below then skips the file write.
            file.mkdir();
        }

        // if the save directory exists, write the log into a file in that directory. 
        if ((saveDir != null) && file.exists())
        {
            // The file path is saveDir, a slash, then a name such as "<prefix>.<device
            // name>.20.stacktrace".
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(saveDir + "/" + filename)))
            {
                writer.write(stacktrace);
                writer.flush();
            }
            catch(Exception ex)
            {
	            ex.printStackTrace();
	    	}
       	}

        if (uploadUrl != null) 
        {
            String version = appVersion;
        	DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            // Do the post method to the url specified with the required parameters
        	HttpPost httppost = new HttpPost(uploadUrl);
            // The form carries three fields, filename, stacktrace and version, which are UTF-8
            // encoded inside the background thread.
            List<org.apache.http.NameValuePair> nvps =
                new ArrayList<org.apache.http.NameValuePair>();
            BasicNameValuePair nameValuePair =
                new BasicNameValuePair("filename", filename);
            nvps.add(nameValuePair);
            nameValuePair = 
                new BasicNameValuePair("stacktrace", stacktrace);
            nvps.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("version", version);
            nvps.add(nameValuePair);
            
            // Sent from a thread of its own: on the main thread the call throws, and the default
            // handler below would never run.
            Thread upload = new Thread(new Runnable() {
                public void run() {
                    try 
                    {
                        httppost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
                        defaultHttpClient.execute(httppost);
                    } catch (IOException e) 
                    {
                        e.printStackTrace();
                    }
                }
            });
            upload.start();
            try 
            {
                // Joining blocks the crashing thread until the post finishes or fails, so the
                // upload completes before the default handler runs.
                upload.join();
            } catch (InterruptedException e) 
            {
                e.printStackTrace();
            }
        }
        
        defaultHandler.uncaughtException(thread, throwable);
    }


    private Thread.UncaughtExceptionHandler defaultHandler;
    private String appVersion;
    private String uploadUrl;
    private String saveDir;
    final MainPelak host;
    
    
    public CrashReporter(MainPelak mainpelak, String saveDir, String uploadUrl)
    {
    	this.host=mainpelak;
    	this.saveDir=saveDir;
    	this.uploadUrl=uploadUrl;
    	
        // This captures whatever default is current at construction. The object must therefore be
        // built before it is installed as the default itself, or it would chain to itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
}
