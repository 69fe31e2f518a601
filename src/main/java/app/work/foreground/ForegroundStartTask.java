/*
 * Looks up the running task for a work spec id and, when its spec has constraints, registers it
 * for constraint tracking. The spec is read under the registry lock, then the dispatcher's c lock
 * guards both maps: f gets the spec, and v gets the JobHandle returned by
 * ConstraintTracking.track, both under the same key derived from the spec.
 */
package app.work.foreground;

import constraints.ConstraintTracking;

import jobs.JobHandle;

import runtime.RunningTask;
import runtime.TaskRegistry;

import spec.TaskSpec;

public final class ForegroundStartTask implements Runnable {
    public final androidx.work.impl.foreground.a_2 service;
    public final String workSpecId;

    public ForegroundStartTask(androidx.work.impl.foreground.a_2 service, String workSpecId) {
        this.service = service;
        this.workSpecId = workSpecId;
    }

    // Starts tracking the running task's spec when it has constraints.
    @Override
    public final void run() {
        TaskSpec spec;
        androidx.work.impl.foreground.a_2 dispatcher = this.service;
        TaskRegistry registry = dispatcher.a.registry;
        String id = this.workSpecId;
        synchronized (registry.lock) {
            RunningTask task = registry.findTask(id);
            spec = task != null ? task.spec : null;
        }
        // An unknown id or a spec without constraints leaves both maps unchanged.
        if (spec == null || !spec.hasConstraints()) {
            return;
        }
        // Both map updates happen under the same lock, so the spec and its job handle are added
        // together.
        synchronized (dispatcher.c) {
            dispatcher.f.put(com.google.android.play.core.appupdate.d_2.c(spec), spec);
            androidx.work.impl.foreground.a_2 current = this.service;
            JobHandle job = ConstraintTracking.track(current.w, spec, current.b.taskContext(), current);
            current.v.put(com.google.android.play.core.appupdate.d_2.c(spec), job);
        }
    }
}
