/*
 * Appends timestamped lines to a log file through a lazily opened buffered writer, flushing after
 * each line. It keeps the file bounded by cutting it down to its newest bytes when it passes a
 * size limit. The constructor either empties the file or trims it if it is oversized, then writes
 * a start marker. trimFileToSize closes the writer, rewrites the file through a channel, and the
 * next addLine reopens it in append mode. launchViewActivity hands the file name, label and email
 * to a viewer activity.
 */
package com.quabevan.codybones;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Date;

public class EmUserLog {
    /**
     * The pattern is passed to Android DateFormat; hh with a gives a 12-hour clock with an AM/PM
     * marker.
     */
    static final String DEF_dateformat_nice = "MM/dd/yy 'at' hh:mm:ss a";       // edit this to change date format

    String filename;                // filename of logfile
    String label;                   // label of our owner
    String email;
    File file;
    static final String DEF_TimeSeparator = "   -   ";
    Activity activity;
    long filesizelimit;         // trim this log if it grows bigger than this
    long filesizelimit_trimto;      // ...and trim it to this size
    BufferedWriter writer;

    EmUserLog(String label_in, Activity activity_in,
              String filename_in,
              long filesizelimit_in, long filesizelimit_trimto_in,
              String email_in,
              boolean truncate
    )
    {
        file = null;
        writer = null;
        label = label_in;
        activity = activity_in;
        filename = filename_in;
        filesizelimit = filesizelimit_in;
        filesizelimit_trimto = filesizelimit_trimto_in;
        email = email_in;

        // Truncating to 0 writes no marker lines, so the start line below becomes the first line
        // of the file.
        if(truncate) {
            trimFileToSize(0);
        }
        else {
            trimFileIfNeeded();
        }
        addLine("--- STARTING UP ON BEHALF OF: " + label + " ---");
    }

    public boolean createFileIfNeeded()
    {
        // When both are already open they are reused; otherwise only the missing one is created.
        // Append mode keeps existing contents, and failures surface as a RuntimeException rather
        // than a false return.
        if(file!=null && writer!=null) {
            return true;
        }

        try {
            if(file==null) file=new File(filename);
            if(writer==null) writer = new BufferedWriter(new FileWriter(file, true));        // true is append
        }
        catch(Exception e) {e.printStackTrace();throw new RuntimeException(e);}        // TODO: some error handling

        return true;
    }


    public void addLine(String line) {
        // Each line reads as the timestamp, the separator and then the text.
        line = get_nowtime_asString() + DEF_TimeSeparator + line;
        addLineRaw(line);
        return;
    }
    public void addLineRaw(String line) {
        if(createFileIfNeeded()==false) return;

        try {
            writer.write(line);
            writer.newLine();
            // Flushing after each line puts the content on disk before trimming or the viewer
            // reads the file.
            writer.flush();
        }
        catch(Exception e) {e.printStackTrace();throw new RuntimeException(e);}        // TODO: some error handling
    }

    public void trimFileIfNeeded()
    {
        if(createFileIfNeeded() == false) return;

        // A trim happens only when the size exceeds the limit; a file exactly at the limit is left
        // alone.
        long filesize = file.length();
        if(filesize>filesizelimit) {
            trimFileToSize(filesizelimit_trimto);
        }
    }

    public void launchViewActivity() {
        if(createFileIfNeeded()==false) return;

        Intent viewIntent = new Intent(activity, UserLogViewActivity.class);
        // createFileIfNeeded above opens the writer, which makes sure the file exists before the
        // viewer opens it by name.
        viewIntent.putExtra("filename", filename);
        viewIntent.putExtra("idlabel", label);
        viewIntent.putExtra("email", email);
        activity.startActivity(viewIntent);
    }

    public void closeFile() {
        try {
            if(writer!=null) {
                writer.close();
                writer = null;
            }
            // Dropping both references makes the next createFileIfNeeded reopen the file in append
            // mode.
            if(file!=null) file=null;
        }
        catch(Exception e) {e.printStackTrace();throw new RuntimeException(e);}        // TODO: some error handling
    }

    public void trimFileToSize(long newsize) {
        // Closing first flushes buffered output, so the channel sees the full contents.
        closeFile();

        try{
            File outFile=new File(filename);
            FileChannel outChan = new RandomAccessFile(outFile, "rw").getChannel();
            // The last newsize bytes move to the front before the truncate, so the newest lines
            // survive. A size at or above the current length leaves the file unchanged.
            ByteBuffer tail = ByteBuffer.allocate((int) Math.min(newsize, outChan.size()));
            // For a 1000-byte file and newsize 400, bytes 600 to 999 are read, written at offset
            // 0, and the truncate below keeps those 400 bytes.
            outChan.read(tail, outChan.size() - tail.capacity());
            tail.flip();
            outChan.write(tail, 0);
            outChan.truncate(newsize);          // for 0 param, trimmed file will be empty
            outChan.close();
        }
        catch(Exception e) {e.printStackTrace();throw new RuntimeException(e);}

        // The marker lines are added only after a nonzero trim, reopening the file in append mode.
        // They leave the file slightly above the trim size.
        if(newsize!=0)
        {
            addLine("--- LOG FILE TRUNCATED ---");
            addLine("--- CONTINUING ON BEHALF OF: " + label + " ---");
        }
    }

    public static long get_nowtime() { return System.currentTimeMillis(); }
    public static String get_nowtime_asString() { return convertTimeToString(get_nowtime()); }
    public static String convertTimeToString(long time_l) {
        return DateFormat.format(DEF_dateformat_nice, new Date(time_l)).toString();
    }
}
