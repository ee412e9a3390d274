/*
 * Keeps one process-wide stack of activities, with the oldest at index 0 and the newest on top,
 * and finishes them one at a time, by exact class or by position. Activities push themselves with
 * addActivity and leave with removeActivity. The finish methods take each entry off the stack
 * before or as they call finish(), so a later removeActivity for the same activity finds nothing.
 * Loops that finish while iterating remove through the iterator rather than the stack, which lets
 * the loop keep going. Most methods skip null entries and leave them in place.
 */
package com.lanbenia.decision;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityManager {
    private Stack<Activity> mStack;

    /**
     * The holder class is initialised on the first getInstance call, so JVM class-initialisation
     * rules create the single instance lazily and only once.
     */
    private static class SingletonHolder {
        private static final ActivityManager INSTANCE = new ActivityManager();
    }

    private ActivityManager() {
        this.mStack = new Stack<>();
    }

    public static ActivityManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public int size() {
        return this.mStack.size();
    }

    /**
     * Lists the non-null entries from bottom to top, one per line.
     */
    public String getStackInfo() {
        StringBuilder result = new StringBuilder();
        Iterator<Activity> it = this.mStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity != null) {
                result.append(activity.toString());
                result.append("\n");
            }
        }
        return result.toString();
    }

    public void addActivity(Activity activity) {
        this.mStack.push(activity);
    }

    public void removeActivity(Activity activity) {
        this.mStack.remove(activity);
    }

    /**
     * Unlike the finish methods, which ignore an empty stack, this reports it by throwing.
     */
    public Activity getTopActivity() throws Exception {
        if (this.mStack.isEmpty()) {
            throw new Exception("Activity 栈为空");
        }
        return this.mStack.peek();
    }

    public void finishTopActivity() {
        if (!this.mStack.isEmpty()) {
            Activity activity = this.mStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * As long as the stack holds anything, the activity is finished even if it was not on the
     * stack. On an empty stack nothing happens.
     */
    public void finishTargetActivity(Activity activity) {
        if (!this.mStack.isEmpty()) {
            try {
                this.mStack.remove(activity);
            } catch (Exception e) {
                // the activity is finished whether or not removal succeeded
            } finally {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    public void finishAllTargetActivityClass(Class<?> cls) {
        Iterator<Activity> it = this.mStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // equals on Class matches the exact runtime class, so subclasses of cls are left
            // alone.
            if (activity != null && activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    public void finishAllOtherTargetActivityClass(Class<?> cls) {
        Iterator<Activity> it = this.mStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity != null && !activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    /**
     * The loop runs bottom to top and keeps overwriting target, so the last match, the topmost
     * instance of cls, is the one finished.
     */
    public void finishTopTargetActivityClass(Class<?> cls) {
        Activity target = null;
        Iterator<Activity> it = this.mStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity != null && activity.getClass().equals(cls)) {
                target = activity;
            }
        }
        if (target != null) {
            finishTargetActivity(target);
        }
    }

    // Finishes every activity above the given one; the given activity itself stays on the stack.
    public void finishAllTopTargetActivity(Activity activity) {
        // search returns -1 when the activity is absent, so nothing is finished then. A null
        // argument passes; because no popped entry equals null, everything is popped and finished
        // until the stack empties or a null reaches the top. Example: with A, B, C on the stack, C
        // on top, and target A, it pops and finishes C, then B, then pops A, sees the match and
        // pushes A back.
        if (activity == null || this.mStack.search(activity) != -1) {
            while (!this.mStack.isEmpty() && this.mStack.peek() != null) {
                Activity temp = this.mStack.pop();
                if (temp == null || !temp.equals(activity)) {
                    if (temp != null) {
                        temp.finish();
                    }
                } else {
                    this.mStack.push(temp);
                    return;
                }
            }
        }
    }

    public void finishOtherActivity(Activity activity) {
        Iterator<Activity> it = this.mStack.iterator();
        while (it.hasNext()) {
            Activity item = it.next();
            if (item != null && !item.equals(activity)) {
                it.remove();
                item.finish();
            }
        }
    }

    /**
     * Unlike finishTopTargetActivityClass, the break stops at the first match found walking from
     * the bottom. Everything above the lowest instance of cls is finished, and that instance is
     * kept.
     */
    public void finishAllTopTargetActivityClass(Class<?> cls) {
        boolean notFound = true;
        Activity target = null;
        Iterator<Activity> it = this.mStack.iterator();
        while (true) {
            if (it.hasNext()) {
                Activity activity = it.next();
                if (activity != null && activity.getClass().equals(cls)) {
                    notFound = false;
                    target = activity;
                    break;
                }
            } else {
                break;
            }
        }
        if (!notFound) {
            finishAllTopTargetActivity(target);
        }
    }

    /**
     * Pops every entry, nulls included, so the stack is always empty afterwards.
     */
    public void finishAllActivity() {
        while (this.mStack.size() > 0) {
            Activity activity = this.mStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
