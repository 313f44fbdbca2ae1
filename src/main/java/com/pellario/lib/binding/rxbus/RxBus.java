/*
 * A process-wide event bus built on RxJava PublishSubjects keyed by an arbitrary tag. Each
 * register call creates a new subject and appends it to the tag's list in subjectsByTag, and post
 * pushes content synchronously to every subject in that list. The owner-class variant also records
 * the subject in subjectsByClass, so unregister(owner, tag) and unregisterAll(owner) can drop it
 * without the caller keeping the Observable. Class-based overloads use the class name as the tag,
 * which is what post(Object) sends to.
 */
package com.pellario.lib.binding.rxbus;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RxBus {


    public static class Events {

        public final static String EVENT_TEST = "event_test";
        public final static String EVENT_LOGIN_STATUS_CHANGED = "event_action_login_status_changed";
        public final static String EVENT_CHANGED_USER_AVATAR = "event_action_changed_user_avatar";//修改头像事件
        public final static String EVENT_CHANGED_USER_NAME = "event_action_changed_user_name";
        public final static String EVENT_CHANGED_LANGUAGE = "event_action_changed_language";

        /**
         * 重启APP
         */
        public static final String EVENT_APP_RESTART = "event_action_app_restart";
        public static final String EVENT_MATCH_FOLLOW_STATUS_CHANGE = "evet_action_match_follow_status_change"; // 关注比赛状态改变

    }

    /**
     * The JVM creates the instance when getDefault first touches Holder, giving a lazily built
     * singleton without locking.
     */
    private static class Holder {
        private static RxBus instance = new RxBus();
    }

    @NonNull
    public static RxBus getDefault() {
        return Holder.instance;
    }

    private static final String TAG = "RxBus";
    /**
     * Tag to its live subjects; a list is removed once unregistering empties it.
     */
    private ConcurrentHashMap<Object, List<Subject>> subjectsByTag = new ConcurrentHashMap<>();
    /**
     * Owner class to tag to subject, so one owner holds at most one subject per tag.
     */
    private ConcurrentHashMap<Class<?>, Map<Object, Subject>> subjectsByClass = new ConcurrentHashMap<>();

    private RxBus() {
    }

    /**
     * register event
     */
    @NonNull
    public <T> Observable<T> register(@NonNull Object tag) {
        List<Subject> subjects = subjectsByTag.get(tag);

        if (null == subjects) {
            subjects = new CopyOnWriteArrayList<>();
            // If another thread inserted a list first, adopt that one so neither registration is
            // lost.
            List<Subject> existing = subjectsByTag.putIfAbsent(tag, subjects);
            if (null != existing) {
                subjects = existing;
            }
        }
        // A fresh subject per call, so two registrations under one tag both receive each post.
        PublishSubject<T> subject = PublishSubject.create();
        subjects.add(subject);
        return subject;
    }

    /**
     * register event
     */
    @NonNull
    public <T> Observable<T> register(@NonNull Class<T> tClass) {
        // Pairs with post(Object): register(String.class) receives post("hi"), whose tag is
        // "java.lang.String".
        return register(tClass.getName());
    }

    /**
     * register one event
     */
    @NonNull
    public <T> Observable<T> register(@NonNull Class<?> ownerClass, @NonNull Object tag) {
        List<Subject> subjects = subjectsByTag.get(tag);

        if (null == subjects) {
            subjects = new CopyOnWriteArrayList<>();
            List<Subject> existing = subjectsByTag.putIfAbsent(tag, subjects);
            if (null != existing) {
                subjects = existing;
            }
        }
        PublishSubject<T> subject = PublishSubject.create();
        subjects.add(subject);

        Map<Object, Subject> map = subjectsByClass.get(ownerClass);
        if (null == map) {
            map = new ConcurrentHashMap<>();
            Map<Object, Subject> existing = subjectsByClass.putIfAbsent(ownerClass, map);
            if (null != existing) {
                map = existing;
            }
        }
        // Registering the same owner and tag again replaces this entry, and the replaced subject
        // leaves subjectsByTag, so unregister(owner, tag) removes the only one there is.
        Subject replaced = map.put(tag, subject);
        if (null != replaced) {
            subjects.remove(replaced);
        }
        subjectsByClass.put(ownerClass, map);
        return subject;
    }

    /**
     * force unregister
     */
    public void unregister(@NonNull Class<?> ownerClass, @NonNull Object tag) {
        List<Subject> subjects = subjectsByTag.get(tag);
        Map<Object, Subject> map = subjectsByClass.get(ownerClass);
        // An owner and tag pair with no recorded subject leaves both maps untouched.
        if (null != map && null != map.get(tag)) {
            Subject subject = map.get(tag);
            if (null != subjects) {
                subjects.remove(subject);
                if (subjects.isEmpty()) {
                    subjectsByTag.remove(tag);
                }
            }
            map.remove(tag);
            if (map.isEmpty()) {
                subjectsByClass.remove(ownerClass);
            }
        } else {
        }
    }


    /**
     * unregister
     */
    public void unregister(@NonNull Object tag, @NonNull Observable observable) {

        List<Subject> subjects = subjectsByTag.get(tag);
        if (null != subjects) {
            // The Observable handed out by register is the subject itself, so the list's equality
            // match finds it; only subjectsByTag changes here.
            subjects.remove(observable);
            if (subjects.isEmpty()) {
                subjectsByTag.remove(tag);
            }
        }
    }

    /**
     * unregister
     */
    public <T> void unregister(@NonNull Class<T> tClass, @NonNull Observable observable) {

        unregister(tClass.getName(), observable);
    }

    /**
     * send event
     */
    public void post(@NonNull Object content) {
        // The tag is the runtime class name, so posting a subclass instance does not reach
        // registrations made for its superclass.
        post(content.getClass().getName(), content);
    }

    /**
     * force unregister
     */
    public void unregisterAll(@NonNull Class<?> ownerClass) {
        Map<Object, Subject> map = subjectsByClass.get(ownerClass);

        if (null == map) {
            return;
        }

        // ConcurrentHashMap iteration is weakly consistent, so removing entries through unregister
        // inside the loop does not throw.
        for (Map.Entry<Object, Subject> item : map.entrySet()) {
            unregister(ownerClass, item.getKey());

        }
    }

    /**
     * send event
     */
    public void post(@NonNull Object tag, @NonNull Object content) {
        List<Subject> subjects = subjectsByTag.get(tag);
        if (null != subjects && !subjects.isEmpty()) {
            // CopyOnWriteArrayList iterates a snapshot, so subscribers that unregister during
            // onNext do not disturb the loop; content posted to a subject with no observers is
            // dropped.
            for (Subject subject : subjects) {
                subject.onNext(content);
            }
        }

    }


}
