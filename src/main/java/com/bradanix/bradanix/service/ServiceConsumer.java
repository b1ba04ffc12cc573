/*
 * Adds an Android Context to SynchronousServiceConsumer, which the services use to build error
 * messages. It gives no-op defaults to every callback except onPostExecute(Result), so a subclass
 * needs to implement only that one.
 */
package com.bradanix.bradanix.service;

import android.content.Context;

public abstract class ServiceConsumer<Result> extends SynchronousServiceConsumer<Result> {

    private Context context;

    public ServiceConsumer(Context context) {
        super();
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onException(Exception ex) {
        // default implementation - do nothing
    }

    @Override
    public abstract void onPostExecute(Result result);

    public void onPostExecute(Result result, int numberOfSearchRequests) {
        // default implementation - do nothing
    }

    public void onPostExecute(Result result, String additionalInfo) {
        // default implementation - do nothing
    }
}
