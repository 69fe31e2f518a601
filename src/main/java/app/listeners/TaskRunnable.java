/*
 * Runnable that acts on its target according to taskId. With 0 it hides a PlaybackControls
 * controller. With 1 it posts a new ScheduledTask to a TaskScheduler's queue. With any other id it
 * may send the proxy_retention value taken from a FirebaseMessaging instance's g, and afterwards
 * calls e when g returns true.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import f6.z_2;

import java.io.IOException;

import tasks.ScheduledTask;
import tasks.TaskScheduler;

public final class TaskRunnable implements Runnable {

    public final int taskId;
    public final Object target;

    public TaskRunnable(
            Object target,
            int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                PlaybackControls controls = (PlaybackControls) this.target;
                ta.m_2.e(controls, "this$0");
                // Passing false hides the controller, whatever its current state.
                PlaybackControls.showController(controls, false, 6);
                return;
            case 1:
                TaskScheduler scheduler = (TaskScheduler) this.target;
                // getClass() dereferences the scheduler, so a null target throws a
                // NullPointerException here, before anything is posted.
                scheduler.getClass();
                // A new ScheduledTask is built on every run, so each run posts one more task to
                // the queue.
                ScheduledTask runnable = new ScheduledTask(scheduler);
                scheduler.queue.post(runnable);
                return;
            default:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;

                Context context = firebaseMessaging.c;
                Y8.D_2.a(context);
                boolean proxyRetention = firebaseMessaging.g();

                // The proxy_retention step runs only on API level 29 and above. Below that,
                // control goes straight to the final check.
                if (Build.VERSION.SDK_INT >= 29) {
                    final SharedPreferences sharedPreferences = Y8.F_2.a(context);

                    // A request is sent only when nothing is stored yet or the stored value
                    // differs. Example: stored false and current true sends one, while stored true
                    // and current true sends none.
                    if (!sharedPreferences.contains("proxy_retention") || sharedPreferences
                            .getBoolean("proxy_retention", false) != proxyRetention) {
                        final f6.b_2 cloudMessagingClient = firebaseMessaging.d.c;
                        Task task;

                        int g = cloudMessagingClient.c.a();

                        // Below the threshold no message is built, and the task is already failed
                        // with an IOException.
                        if (g >= 241100000) {

                            Bundle data = new Bundle();
                            data.putBoolean("proxy_retention", proxyRetention);
                            z_2 messengerClient = z_2.a(cloudMessagingClient.b);
                            int requestId;
                            synchronized (messengerClient) {
                                // The request id is read and incremented under the client's lock,
                                // so concurrent callers get distinct ids.
                                requestId = messengerClient.d++;
                            }
                            task = messengerClient.b(new f6.w_2(requestId, 4, data));
                        } else {
                            task = Tasks.forException(
                                    new IOException("SERVICE_NOT_AVAILABLE"));
                        }

                        // A listener is attached for success only, and it receives the context and
                        // the value that was sent. A failed task reaches no listener here.
                        task.addOnSuccessListener(new r1.j_2(),
                                new Y8.E_2(context, proxyRetention));
                    }
                }

                // g is called again here rather than reusing proxyRetention.
                if (firebaseMessaging.g()) {
                    firebaseMessaging.e();
                }
                return;
        }
    }



}
