// Stand-in for update-app (com.vector.update_app.listener.ExceptionHandler): told of an exception
// while handling the update check's reply.
package com.vector.update_app.listener;

public interface ExceptionHandler {
    void onException(Exception e);
}
