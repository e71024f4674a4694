/*
 * When the crash config allows it, records the class hierarchy of each tracked activity's window
 * as nested JSON and writes it to viewTree.txt. buildViewTree walks each decor view without
 * recursion, and dump writes the resulting array, ignoring write failures.
 */
package com.bytedance.crash.diagnose;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bytedance.crash.config.CrashConfig;
import com.bytedance.crash.lifecycle.ActivityTracker;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.JsonUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ViewTreeDumper {

    public static void dump(File path) {
        if (!CrashConfig.shouldDumpViewTree()) {
            return;
        }

        JSONArray vt = buildViewTree();
        if (vt != null) {
            File vtf = new File(path, "viewTree.txt");
            try {
                FileUtils.writeFile(vtf, vt, false);
            } catch (Throwable ignore) {
            }
        }
    }


    /**
     * Returns null when no activities are tracked. It returns an empty array when every tracked
     * activity is gone or has no decor view yet, so dump still writes that empty array.
     */
    private static JSONArray buildViewTree() {

        JSONArray root = new JSONArray();

        ArrayList<WeakReference<Activity>> acts = ActivityTracker.getActivityList();
        if (acts == null || acts.size() <= 0) {
            return null;
        }

        LinkedList<Pair<View, JSONObject>> viewJobs = new LinkedList<>();
        for (WeakReference<Activity> ref : acts) {
            Activity act = ref.get();
            if (act == null) {
                continue;
            }
            Window window = act.getWindow();
            if (window == null) {
                continue;
            }
            // peekDecorView does not create a decor view, so an activity whose window was never
            // set up is skipped instead of having its decor view built by the dump.
            View decorView = window.peekDecorView();
            if (decorView == null) {
                continue;
            }
            JSONObject aJo = new JSONObject();
            viewJobs.add(new Pair<>(decorView, aJo));
            root.put(aJo);
        }

        // The list serves as a stack because pop and push both work at its head, so traversal is
        // depth-first. Each child's JSONObject is added to its parent's array before it is filled,
        // so the JSON keeps child order even though later children are popped first.
        while (!viewJobs.isEmpty()) {
            Pair<View, JSONObject> cur = viewJobs.pop();
            View v = cur.first;
            JSONObject vJo = cur.second;

            // String.valueOf on a Class yields text such as "class android.widget.FrameLayout".
            JsonUtils.put(vJo, "cls", (Object) String.valueOf(v.getClass()));
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                int cc = vg.getChildCount();
                JSONArray childArr = new JSONArray();
                JsonUtils.put(vJo, "children", childArr);
                // A failure while reading children stops only this group's child list
                try {
                    for (int i = 0; i < cc; i++) {
                        View cv = vg.getChildAt(i);
                        if (cv == null) {
                            continue;
                        }
                        JSONObject cJo = new JSONObject();
                        childArr.put(cJo);
                        viewJobs.push(new Pair<>(cv, cJo));
                    }

                } catch (Throwable ignore) {
                }
            }
        }

        return root;
    }


}
