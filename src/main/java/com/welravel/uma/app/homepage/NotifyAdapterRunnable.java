/*
 * Refreshes the whole adapter when run; setItems posts it to a Handler so the refresh happens
 * after that call returns.
 */
package com.welravel.uma.app.homepage;

final class NotifyAdapterRunnable implements Runnable {
    private final HomepageAdapter adapter;

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }

    NotifyAdapterRunnable(HomepageAdapter adapter) {
        this.adapter = adapter;
    }
}
