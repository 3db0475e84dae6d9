/*
 * Adapts a stored failable two-argument consumer to java.util.function.BiConsumer, so any checked
 * exception it throws surfaces unchecked.
 */
package failable.adapters;

import java.util.function.BiConsumer;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiConsumer;

public final class BiConsumerAdapter implements BiConsumer {

    /**
     * 0 selects the lang3.function Failable helper; every other value selects the older Functions
     * helper, and the target must match that choice.
     */
    public final int mode;
    public final Object target;


    public BiConsumerAdapter(Object argument, int mode) {
        this.mode = mode;
        this.target = argument;
    }

    @Override
    public final void accept(Object arg1, Object arg2) {
        switch (mode) {
            case 0:
                // The cast happens on each call, so a target of the wrong type fails with
                // ClassCastException only when accept runs.
                Failable.accept((FailableBiConsumer)target, arg1, arg2);
                return;
            default:
                Functions.accept((Functions.FailableBiConsumer)target, arg1, arg2);
                return;
            }
    }

}
