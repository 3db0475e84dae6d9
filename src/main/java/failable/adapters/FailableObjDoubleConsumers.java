/*
 * No-op helpers for FailableObjDoubleConsumer: acceptNothing ignores both arguments and getNop
 * returns the library's shared NOP.
 */
package failable.adapters;

import org.apache.commons.lang3.function.FailableObjDoubleConsumer;

public abstract class FailableObjDoubleConsumers {

    public static void acceptNothing(Object obj, double d) {
    }

    public static FailableObjDoubleConsumer getNop() {
        return FailableObjDoubleConsumer.NOP;
    }

}
