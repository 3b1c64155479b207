/*
 * Runs an Android message loop on its own thread so callers can post work to it. Start returns
 * only once the new thread has prepared its looper and handler, so post can be called as soon as
 * start returns.
 */
package com.welravel.uma.services.worker;

import android.os.Handler;
import android.os.Looper;

public final class LooperThread extends Thread {
    protected Handler handler;
    protected Looper looper;

    protected boolean ready;
    protected final Object lock = new Object();

    public final void post(Runnable r) {
        handler.post(r);
    }

    @Override
    public final void start() {
        super.start();
        // Block until the looper has been prepared on the new thread
        synchronized (lock) {
            while (!ready) {
                try {
                    // An interrupt is printed and ignored, and the wait resumes until ready is
                    // set.
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void run() {
        Looper.prepare();
        // A no-argument Handler binds to the looper just prepared on this thread.
        handler = new Handler();
        looper = Looper.myLooper();
        synchronized (lock) {
            ready = true;
            lock.notifyAll();
        }
        Looper.loop();
    }

    public final void quitLooper() {
        if (looper != null) {
            looper.quit();
        }
        synchronized (lock) {
            ready = false;
        }
    }
}
