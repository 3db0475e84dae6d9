/*
 * Adapts a stored failable callable to Callable; call here declares no checked exception, so
 * failures come back unchecked.
 */
package failable.adapters;

import java.util.concurrent.Callable;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableCallable;

public final class CallableAdapter implements Callable {

    /**
     * 0 means the target is a lang3.function FailableCallable; any other value means a
     * Functions.FailableCallable.
     */
    public final int mode;
    public final Object target;


    public CallableAdapter(Object argument, int mode) {
        this.mode = mode;
        this.target = argument;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                return Failable.call((FailableCallable) target);
            default:
                return Functions.call((Functions.FailableCallable) target);
        }
    }

}
