// Shadow of uflo-core 2.1.5's com.bstek.uflo.model.task.TaskState (the code was written against a patched
// uflo). The jar's ten constants, in the jar's order, plus the three states the project's inquiry, reply
// and termination actions set (Quized, Replyed, Terminated). uflo persists the task state as a STRING enum,
// so the appended constants leave stored rows and uflo's own code unchanged. Compiled ahead of the jar.
package com.bstek.uflo.model.task;

public enum TaskState {
    Created,
    Ready,
    Reserved,
    InProgress,
    Completed,
    Suspended,
    Canceled,
    Forwarded,
    Rollback,
    Withdraw,
    Quized,
    Replyed,
    Terminated
}
