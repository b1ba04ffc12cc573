package com.bradanix.bradanix.service;

public abstract class SynchronousServiceConsumer<Result> {

    /**
     * Each call returns a new raw-typed consumer that ignores results, errors and cancellation.
     */
    public static SynchronousServiceConsumer createEmptyConsumer() {
        return new SynchronousServiceConsumer() {
            @Override
            public void onPostExecute(Object result) {
                // default implementation - do nothing
            }
        };
    }

    public void onException(Exception ex) {
        // default implementation - do nothing
    }

    public void onCancelled() {
        // default implementation - do nothing
    }

    public abstract void onPostExecute(Result result);
}
