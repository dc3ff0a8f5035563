/*
 * In-process event bus. register scans a subscriber's public methods for @Subscribe ones with
 * exactly one parameter and stores one Subscription per method. post walks every subscription and
 * calls those whose parameter type accepts the event's class. MAIN-mode subscriptions posted from
 * another thread are queued on the main looper, while the others run on the posting thread.
 * unregister clears the active flag before removing the subscriptions, so deliveries still queued
 * for that subscriber are dropped.
 */
package com.sdk.tysdk.TYEvent;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件总线: register 的对象里带 @Subscribe、只有一个参数的 public 方法,
 * 会收到 post 出来的、参数类型能接收的事件.
 */
public class TYEvent {
    private static final String TAG = "TYEvent";
    private static volatile TYEvent defaultInstance;

    /**
     * Copy-on-write lets post iterate without the lock while register and unregister change the
     * list.
     */
    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazy singleton with double-checked locking; the volatile field makes the constructed
     * instance visible to other threads.
     */
    public static TYEvent getDefault() {
        if (defaultInstance == null) {
            synchronized (TYEvent.class) {
                if (defaultInstance == null) {
                    defaultInstance = new TYEvent();
                }
            }
        }
        return defaultInstance;
    }

    public synchronized void register(Object subscriber) {
        // A subscriber that already holds any subscription is skipped, so registering it twice
        // does not deliver events twice.
        if (isRegistered(subscriber)) {
            return;
        }
        // getMethods yields only public methods, inherited ones included.
        for (Method method : subscriber.getClass().getMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || method.getParameterTypes().length != 1) {
                continue;
            }
            method.setAccessible(true);
            subscriptions.add(new Subscription(subscriber, method, subscribe.threadMode()));
        }
    }

    public synchronized void unregister(Object subscriber) {
        List<Subscription> removed = new ArrayList<>();
        for (Subscription s : subscriptions) {
            // Ownership is decided by identity, not equals.
            if (s.subscriber == subscriber) {
                s.active = false;
                removed.add(s);
            }
        }
        subscriptions.removeAll(removed);
    }

    private boolean isRegistered(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    public void post(Object event) {
        Class<?> eventClass = event.getClass();
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Subscription s : subscriptions) {
            // Supertypes match too, so a method taking Object receives every event.
            if (!s.eventType.isAssignableFrom(eventClass)) {
                continue;
            }
            // MAIN posts from the main thread, and every other mode, are invoked synchronously
            // right here.
            if (s.threadMode == ThreadMode.MAIN && !onMain) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        invoke(s, event);
                    }
                });
            } else {
                invoke(s, event);
            }
        }
    }

    private void invoke(Subscription s, Object event) {
        // Queued runnables created before unregister reach this check and return without calling
        // the subscriber.
        if (!s.active) {
            return;
        }
        try {
            s.method.invoke(s.subscriber, event);
        } catch (InvocationTargetException e) {
            // A throwing subscriber is only logged with its cause, so delivery to the remaining
            // subscriptions continues.
            Log.e(TAG, "订阅方法出错: " + s.method, e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "无法调用订阅方法: " + s.method, e);
        }
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final ThreadMode threadMode;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, ThreadMode threadMode) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            this.threadMode = threadMode;
        }
    }
}
