/*
 * Keeps a per-device list of user ids in a text file, one trimmed id per line. createUserIdFile
 * reads the whole list through getAllUserId to skip ids already present, then appends. Both
 * methods lock on the class, and because that lock is reentrant, the nested read inside the append
 * does not block.
 */
package com.welvonix.zhuan.utils;

import android.content.Context;
import android.text.TextUtils;

import com.welvonix.zhuan.MyApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the users who signed in on this device, one a line in a file of the app's own
 * storage, each id once.
 */
public class FileUtil {

    private static final String USER_ID_FILE = "userIds.txt";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static File userIdFile() {
        Context context = MyApp.getInstance();
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files directory is used instead; the file can therefore sit in a different
        // place from one run to the next.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, USER_ID_FILE);
    }

    /**
     * Adds the id to the file unless it is blank or already there.
     */
    public static synchronized void createUserIdFile(String userId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userId.trim())) {
            return;
        }
        String id = userId.trim();
        if (getAllUserId().contains(id)) {
            return;
        }
        // The true flag opens the file for appending, so earlier ids stay; an IOException is only
        // printed and the id is not stored.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(userIdFile(), true), UTF8)) {
            writer.write(id);
            writer.write("\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized List<String> getAllUserId() {
        List<String> ids = new ArrayList<>();
        File file = userIdFile();
        if (!file.exists()) {
            return ids;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), UTF8))) {
            String line;
            // Lines are trimmed, blank ones skipped and repeats dropped, so the lines "a", " a "
            // and "" yield just [a]; on a read error the ids read so far are returned.
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !ids.contains(line)) {
                    ids.add(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ids;
    }
}
